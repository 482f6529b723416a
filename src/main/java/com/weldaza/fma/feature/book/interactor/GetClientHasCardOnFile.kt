/*
 * Reports whether the signed-in client has a complete saved card. A guest gets false without any
 * client lookup. Otherwise the client record is loaded from the network and the card counts only
 * if all four of its fields are non-blank.
 */
package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.profile.update.AuthenticationState
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.feature.profile.params2.GetClientInformationParam

class GetClientHasCardOnFile(
    private val getClient: GetClientInformation,
    private val userLoginStatus: UserLoginStatus
) : UseCase<Unit, Boolean> {

    override suspend operator fun invoke(params: Unit?): Boolean {
        val status = if (userLoginStatus.isAuthenticated()) AuthenticationState.AUTHENTICATED else AuthenticationState.UNAUTHENTICATED
        // Returning here skips the network call entirely for users who are not signed in.
        if (status != AuthenticationState.AUTHENTICATED) {
            return false
        }
        (getClient.asSuspending(
            GetClientInformationParam(
                true,
                loadFromNetwork = true
            )
        ) as? ClientInformation.Found)?.let {
            // A card only counts as on file when all of its details are filled in
            with(it.client.clientCreditCard) {
                // If clientCreditCard is null, every safe call gives null, isNullOrBlank is true,
                // and the result is false.
                return !this?.lastFour.isNullOrBlank() &&
                    !this?.cardHolder.isNullOrBlank() &&
                    !this?.expMonth.isNullOrBlank() &&
                    !this?.expYear.isNullOrBlank()
            }
        }
        // Reached when the lookup returns anything other than ClientInformation.Found.
        return false
    }
}
