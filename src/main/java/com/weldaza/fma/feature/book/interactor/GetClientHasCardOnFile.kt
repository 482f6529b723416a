package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.profile.update.AuthenticationState
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.feature.profile.params2.GetClientInformationParam

internal class GetClientHasCardOnFile(
    private val getClient: GetClientInformation,
    private val userLoginStatus: UserLoginStatus
) : UseCase<Unit, Boolean> {

    override suspend operator fun invoke(params: Unit): Boolean {
        val status = userLoginStatus()
        if (status != AuthenticationState.AUTHENTICATED) {
            return false
        }
        (getClient.fetchClientInformation(
            GetClientInformationParam(
                true
            )
        ) as? ClientInformation.Success)?.let {
            // A card only counts as on file when all of its details are filled in
            with(it.client.clientCreditCard) {
                return !this?.lastFour.isNullOrBlank() &&
                    !this?.cardHolder.isNullOrBlank() &&
                    !this?.expMonth.isNullOrBlank() &&
                    !this?.expYear.isNullOrBlank()
            }
        }
        return false
    }
}
