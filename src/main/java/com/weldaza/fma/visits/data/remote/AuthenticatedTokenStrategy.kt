/*
 * Refreshes the access token for a logged-in session by calling LoginConfig, blocking the calling
 * thread, and reports the result as a TokenResult. Its token endpoint URL is built the same way as
 * the anonymous strategy's.
 */
package com.weldaza.fma.visits.data.remote

import com.weldaza.fma.core.error.ApplicationException
import com.weldaza.fma.feature.login.domain.interactor.LoginConfig
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import auth.token.param.RefreshTokenStrategy
import auth.token.result.HttpError
import auth.token.result.TokenResult

internal class AuthenticatedTokenStrategy(
    private val baseUrl: HttpUrl,
    private val refreshAccessToken: LoginConfig
) : RefreshTokenStrategy {

    override fun getTokenType(): String {
        return buildTokenUrl().toString()
    }

    override fun refresh(token: AccessToken?): TokenResult = try {
        val result = runBlocking {
            refreshAccessToken()
        }
        // A null result is treated as a failure and reported as HTTP 401 "No token supplied".
        result?.run {
            TokenResult.Factory.success(this)
        } ?: TokenResult.Factory.failure(HttpError(401, "text/plain", "No token supplied"))

    } catch (e: Throwable) {
        // The catch takes any Throwable, including Errors, and keeps only its message, so the
        // original type and stack trace are lost.
        TokenResult.Factory.failure(ApplicationException(e.message))
    }

    private fun buildTokenUrl(): HttpUrl {
        return baseUrl.newBuilder()
            .addPathSegments("connect/token")
            .build()
    }

}
