/*
 * Asks the user gateway to send a verification email to the given address, tagged with the id of
 * the currently selected location. A null params throws IllegalStateException before any lookup.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.core.data.remote.service.params.EmailVerificationParams
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.UserGatewayRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation

class RequestVerificationEmailSent(
    private val userGatewayRepository: UserGatewayRepository,
    private val getSelectedLocation: GetSelectedLocation,
) : UseCase<ThirdPartyLogInModels.RequestVerificationEmailParams?, Unit> {

    override suspend fun invoke(params: ThirdPartyLogInModels.RequestVerificationEmailParams?) {
        checkNotNull(params) { "Missing arguments" }
        // The location is fetched first because its id goes into EmailVerificationParams.
        val location = getSelectedLocation.fetchSelectedLocation()
        // A null result from the repository also throws IllegalStateException, so callers see it
        // as a failure.
        checkNotNull(userGatewayRepository.requestVerificationEmail(EmailVerificationParams(params.email, location.id))) { "Missing arguments" }
    }
}
