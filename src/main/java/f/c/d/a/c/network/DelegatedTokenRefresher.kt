/*
 * Adapts a TokenRefreshService to RefreshTokenStrategy by running its suspend request
 * synchronously and wrapping the outcome in a TokenResult. The refresh URL is built once, from the
 * base URL plus the path segment, and reported as the token type.
 */
package f.c.d.a.c.network

import auth.token.param.RefreshTokenStrategy
import auth.token.result.HttpError
import auth.token.result.TokenResult
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

internal class DelegatedTokenRefresher(private val tokenRefreshService: TokenRefreshService) : RefreshTokenStrategy {

    /**
     * Computed at construction, so an invalid base URL makes the constructor throw.
     */
    private val refreshUrl: String = buildRefreshUrl().toString()

    override fun getTokenType(): String = refreshUrl

    private fun buildRefreshUrl(): HttpUrl {
        // addPathSegments splits on "/", so "oauth/token" adds two segments.
        return tokenRefreshService.getBaseUrl().toHttpUrl()
            .newBuilder()
            .addPathSegments(tokenRefreshService.getPathSegment())
            .build()
    }

    override fun refresh(outdatedToken: AccessToken?): TokenResult {
        return try {
            // Blocks the calling thread until the request completes.
            val response = runBlocking {
                tokenRefreshService.requestToken(outdatedToken?.refreshToken)
            }
            // A null token becomes a synthetic 401 failure. Any throwable is wrapped as a failure
            // instead of propagating.
            response
                ?.let { TokenResult.success(it) }
                ?: TokenResult.failure(HttpError(401, "text/plain", "No token supplied"))
        } catch (exception: Throwable) {
            TokenResult.failure(Exception(exception))
        }
    }
}
