package com.weldaza.fma.feature.login.domain.interactor

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.galrelor.data.services.network.TokenRequestManager
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.AuthSession
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Refreshes the signed-in user's access token; null when it can't be refreshed.
 * The legacy stack refreshes the same token, and a refresh token serves once: an expired token is refreshed by the
 * legacy refresher (once for both stacks, its requests waiting meanwhile), a valid one here.
 */
class LoginConfig(
    private val authSession: AuthSession
) : UseCase<Unit, AccessToken?> {
    /**
     * Any failure of either refresher is logged and gives null instead of throwing.
     */
    override suspend fun invoke(param: Unit?): AccessToken? = try {
        if (TokenRequestManager.getInstance().refreshExpiredToken()) authSession.getAccessToken()
        else authSession.refreshToken()
    } catch (e: Exception) {
        Timber.e(e, "Unable to refresh the access token")
        null
    }

    /** Whether the legacy refresher refreshed the token, or one of its refreshes under way did. */
    private suspend fun TokenRequestManager.refreshExpiredToken(): Boolean {
        var waited = false
        while (true) {
            val refreshed = CompletableDeferred<Boolean>()
            // isRefreshing is read and the refresh started under the manager's lock, so no second
            // legacy refresh starts while one runs.
            val started = synchronized(this) {
                !isRefreshing && true.also {
                    // Completes true when this call waited for an earlier refresh. Otherwise it
                    // takes isRefreshing as read in the callback.
                    refreshToken({ refreshed.complete(waited || isRefreshing) }, { refreshed.completeExceptionally(it) })
                }
            }
            // A failed legacy refresh rethrows here, reaching the catch in invoke.
            if (started) return refreshed.await()
            waited = true
            // Polls every 50 ms while another refresh is under way.
            delay(50)
        }
    }
}
