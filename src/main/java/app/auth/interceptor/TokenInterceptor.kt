/*
 * Signs each outgoing request with a bearer token from the token manager, refreshing it first when
 * none is stored or needsRefresh reports so for the manager's refresh buffer. Requests to the
 * token service URL pass through unsigned. When no token can be obtained, the chain answers with a
 * synthetic 401. An HttpError thrown while fetching becomes a synthetic response carrying its
 * status, content type and body; other failures are rethrown to the caller.
 */
package app.auth.interceptor

import auth.token.manager.TokenManager
import auth.token.result.HttpError
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Sign in our requests with a proper oauth 2 bearer token
 */
@Instrumented
internal class TokenInterceptor(private val oAuthDataService: TokenManager) : Interceptor {

    /**
     * Synchronized on the interceptor, so parallel calls run the check-and-refresh one at a time
     * instead of each starting its own refresh.
     */
    @Throws(IOException::class)
    @Synchronized private fun fetchToken(chain: Interceptor.Chain): AccessToken? {
        checkNotCanceled(chain)
        val accessToken = oAuthDataService.getToken()
        // With no stored token the safe call yields null, which takes the refresh branch along
        // with true, so refreshToken can receive null.
        return when (accessToken?.needsRefresh(oAuthDataService.refreshBuffer, oAuthDataService.refreshBufferUnits)) {
            true, null -> oAuthDataService.refreshToken(accessToken)
            else -> accessToken
        }
    }

    /**
     * Builds a 401 for the chain's own request when no token is available; OkHttp needs the
     * protocol, message and request set before build succeeds.
     */
    private fun Interceptor.Chain.noTokenResponse(): Response {
        val b = Response.Builder()
            .protocol(Protocol.HTTP_1_1)
            .code(401)
        return (if (b !is Response.Builder) b.body(
            ResponseBody.create(
                "text/plain".toMediaTypeOrNull(),
                "No token supplied"
            )
        ) else OkHttp3Instrumentation.body(b, ResponseBody.create("text/plain".toMediaTypeOrNull(), "No token supplied")))
            .message("No token supplied")
            .request(request())
            .build()
    }

    @Throws(IOException::class)
    private fun proceedWithToken(chain: Interceptor.Chain, t: AccessToken): Response {
        val r = chain.request()
        // This only appends the header to the request as it arrived.
        val (headerName, headerValue) = t.bearerToken()
        val b: Request.Builder = r.newBuilder().addHeader(headerName, headerValue)
        return chain.proceed(if (b !is Request.Builder) b.build() else OkHttp3Instrumentation.build(b))
    }

    @Throws(IOException::class)
    private fun checkNotCanceled(chain: Interceptor.Chain) {
        // Stops before any refresh for a call that is already canceled; the IOException is not an
        // HttpError, so intercept rethrows it.
        val call = chain.call()
        if (call.isCanceled()) {
            throw IOException("Canceled")
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val urlMatcher = TokenUrlMatcher(oAuthDataService.getTokenType())
        return when {
            // Token service calls go through unsigned, so fetching a token never needs a token.
            urlMatcher.matches(chain.request()) -> chain.proceed(chain.request())
            else -> try {
                fetchToken(chain)?.run {
                    proceedWithToken(chain, this)
                } ?: chain.noTokenResponse()
            } catch (e: Throwable) {
                when (e) {
                    is HttpError -> {
                        // The fetch failure's HTTP status and body are returned as a response to
                        // the original request instead of surfacing as an exception.
                        val b = Response.Builder()
                            .code(e.code)
                            .protocol(Protocol.HTTP_1_1)
                        (if (b !is Response.Builder) b.body(
                            ResponseBody.create(
                                e.contentType.toMediaTypeOrNull(),
                                e.errorBody
                            )
                        ) else OkHttp3Instrumentation.body(b, ResponseBody.create(e.contentType.toMediaTypeOrNull(), e.errorBody)))
                            .message(e.errorBody)
                            .request(chain.request())
                            .build()
                    }

                    else -> null
                } ?: throw e
            }
        }
    }
}
