package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.data.repository.AuthSession
import java.util.concurrent.TimeUnit

/**
 * Tells whether a user is signed in, and whether their token is about to expire.
 */
class UserLoginStatus(private val authSession: AuthSession) {
    fun isAuthenticated(): Boolean = authSession.isLoggedIn()

    fun needsRefresh(): Boolean = authSession.getAccessToken()?.needsRefresh(1, TimeUnit.MINUTES) ?: false
}
