/*
 * Fetches an anonymous access token for a token-refresh pipeline and wraps the outcome in a
 * TokenResult. getTokenType returns the token endpoint URL, baseUrl plus "connect/token", rather
 * than a type label.
 */
package com.weldaza.fma.visits.data.remote

import com.weldaza.fma.feature.authentication.domain.interactor.AuthSession
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import auth.token.param.RefreshTokenStrategy
import auth.token.result.TokenResult

internal class AnonymousTokenStrategy(
    private val baseUrl: HttpUrl,
    private val getAnonymousToken: AuthSession
) : RefreshTokenStrategy {

    override fun getTokenType(): String {
        return buildTokenUrl().toString()
    }

    /**
     * The incoming token is ignored, and any Exception becomes a failure result instead of
     * propagating.
     */
    override fun refresh(token: AccessToken?): TokenResult = try {
        // runBlocking blocks the calling thread until the suspending AuthSession call finishes.
        val result = runBlocking {
            getAnonymousToken()
        }
        TokenResult.Factory.success(result)
    } catch (e: Exception) {
        TokenResult.Factory.failure(e)
    }

    private fun buildTokenUrl(): HttpUrl {
        return baseUrl.newBuilder()
            .addPathSegments("connect/token")
            .build()
    }

}
