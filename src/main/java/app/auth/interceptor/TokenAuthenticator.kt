/*
 * Answers OkHttp authentication challenges by refreshing the bearer token through the token
 * manager and retrying the rejected request once with the new header. Rejections from the token
 * service itself, and repeat rejections, clear the stored token and call cancel on the manager. In
 * those cases, and when a refresh fails, it returns null, so OkHttp hands back the rejected
 * response unchanged.
 */
package app.auth.interceptor

import auth.token.manager.TokenManager
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Re-sign a rejected request with a refreshed oauth 2 bearer token
 */
@Instrumented
internal class TokenAuthenticator(private val oAuthDataService: TokenManager) : Authenticator {

    /**
     * Cap retries to avoid an infinite loop
     */
    private fun countPriorResponses(response: Response?): Int {
        // Counts this response plus every prior one in its chain: a first 401 gives 1, and the 401
        // from the retried request gives 2.
        var count = 0
        var r = response
        while (r != null) {
            r = r.priorResponse
            count++
        }
        return count
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val urlMatcher = TokenUrlMatcher(oAuthDataService.getTokenType())
        return when {
            // A new token cannot fix a rejection from the token endpoint itself, so retrying it
            // would only loop.
            urlMatcher.matches(response.request) -> {
                oAuthDataService.setToken(null)
                oAuthDataService.cancel()
                null
            }

            else -> oAuthDataService.getToken()?.run {
                // Locking on the manager stops concurrent rejected calls from refreshing at the
                // same time.
                synchronized(oAuthDataService) {
                    // The response itself counts once; retry only the first rejection
                    if (countPriorResponses(response) >= 2) {
                        oAuthDataService.setToken(null)
                        oAuthDataService.cancel()
                        null
                    } else {
                        try {
                            val originalRequest = response.request
                            // The stored token, as the run receiver, is handed to the refresh; if
                            // none is stored the whole branch yields null and nothing is retried.
                            val newToken = oAuthDataService.refreshToken(this)
                            val (headerName, headerValue) = newToken.bearerToken()
                            // Removing the header before adding it replaces the old bearer value
                            // rather than sending two.
                            val b: Request.Builder = originalRequest.newBuilder().removeHeader(headerName).addHeader(headerName, headerValue)
                            if (b !is Request.Builder) b.build() else OkHttp3Instrumentation.build(b)
                        } catch (e: Throwable) {
                            // Any failure while refreshing or rebuilding gives up on the retry.
                            null
                        }
                    }
                }
            }
        }
    }
}
