package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.feature.profile.update.AuthenticationState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Tells whether a user is signed in, and whether their token is about to expire.
 */
class UserLoginStatus(private val authSession: AuthSession) {
    fun isAuthenticated(): Boolean = authSession.isLoggedIn()

    operator fun invoke(): AuthenticationState =
        if (isAuthenticated()) AuthenticationState.AUTHENTICATED else AuthenticationState.UNAUTHENTICATED

    /** Runs [block]; when the signed-in user was signed out while it ran (forced out), answers [onForcedLogout] instead. */
    suspend fun <T> withForceLogoutObserver(onForcedLogout: () -> T, block: suspend () -> T): T {
        // Read before block runs, so a user who was already signed out is never reported as forced
        // out.
        val wasSignedIn = isAuthenticated()
        val result = block()
        // When forced out, block's result is dropped. If block throws, the exception propagates
        // and no sign-out check happens.
        return if (wasSignedIn && !isAuthenticated()) onForcedLogout() else result
    }

    fun statusFlow(): Flow<AuthenticationState> = authSession.observeLoggedIn()
        .map { if (it) AuthenticationState.AUTHENTICATED else AuthenticationState.UNAUTHENTICATED }

    /**
     * Without an access token this answers false, never a refresh.
     */
    fun needsRefresh(): Boolean = authSession.getAccessToken()?.needsRefresh(1, TimeUnit.MINUTES) ?: false
}
