package com.weldaza.fma.feature.login.domain.interactor

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.AuthSession
import timber.log.Timber

/**
 * Refreshes the signed-in user's access token; null when it can't be refreshed.
 */
class LoginConfig(
    private val authSession: AuthSession
) : UseCase<Unit, AccessToken?> {
    override suspend fun invoke(param: Unit?): AccessToken? = try {
        authSession.refreshToken()
    } catch (e: Exception) {
        Timber.e(e, "Unable to refresh the access token")
        null
    }
}
