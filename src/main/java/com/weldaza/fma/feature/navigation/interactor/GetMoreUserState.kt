/*
 * Emits one SignInState built from the login status. Unauthenticated users are signed out. For
 * authenticated users the first user-information value is paired with a client id, which is
 * fetched only when the gym settings enable the ID scanner.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.feature.navigation.results.SignInState
import com.weldaza.fma.feature.profile.update.AuthenticationState
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetMoreUserState(
    private val getGymSettings: GetGymSettings,
    private val getUserLoginStatus: UserLoginStatus,
    private val getUserInformation: GetUserInformation,
    private val getClientId: GetClientId,
) : UseCase2<Unit, SignInState> {

    override fun invoke(param: Unit?): Flow<SignInState> = flow {
        // The when has no else branch, so every AuthenticationState value needs its own branch
        // here.
        val state = when (getUserLoginStatus()) {
            AuthenticationState.UNAUTHENTICATED -> SignInState.SignedOut
            AuthenticationState.AUTHENTICATED ->
                getUserInformation().map {
                    // Since catch comes after map, a failure reading the settings or the client id
                    // also ends as SignedOut; first() stops collection after one value.
                    val settings = getGymSettings.asSuspending()
                    // With the scanner disabled, clientId stays null.
                    val clientId = if (settings.idScannerEnabled) getClientId.fetchClientId() else null
                    SignInState.SignedIn(user = it, clientId = clientId)
                }.catch {
                    // Loading the user's information failed; report the user as signed out.
                    emit(SignInState.SignedOut)
                }.first()
        }
        emit(state)
    }
}
