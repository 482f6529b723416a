/*
 * Obtains OAuth access tokens by POSTing form parameters through the request queue of the
 * TokenRequestManager. Both public methods suspend, build the base headers and a parameter map for
 * their grant, and hand them to requestToken, which queues the request and lets
 * TokenResponseListener and TokenErrorListener resume the caller. The password grant sends
 * username, password and scope; the refresh grant sends the refresh token and scope.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Request
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.visits.data.remote.IdentityAuthService
import com.galrelor.android.auth.okhttp.data.remote.result.OAuthAccessToken
import com.galrelor.android.util.network.request.MapRequest as TokenRequest
import com.galrelor.connect.utils.ApiCallUtils
import com.galrelor.data.services.network.TokenRequestManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation

class OAuthApiImpl(
    private val mbDataService: TokenRequestManager,
    private val environmentManager: EnvironmentManager,
) : IdentityAuthService {

    override suspend fun fetchAccessToken(
        clientId: String,
        username: String,
        password: String,
        scope: String,
        grantType: String,
        subscriberId: Long?
    ): OAuthAccessToken {
        return suspendCancellableCoroutine { continuation ->
            val headers = ApiCallUtils.getBaseHeaders()
            // Mutable so that SubscriberId can be added after the fixed parameters.
            val params = mutableMapOf(
                "username" to username,
                "password" to password,
                "scope" to scope,
                "grant_type" to grantType
            )
            // Added only when a subscriber is given; 42 is sent as the string "42".
            subscriberId?.also { params["SubscriberId"] = it.toString() }

            requestToken(headers, params, continuation)
        }
    }

    override suspend fun refreshAccessToken(
        clientId: String,
        refreshToken: String,
        scope: String,
        grantType: String
    ): OAuthAccessToken {
        return suspendCancellableCoroutine { continuation ->
            val headers = ApiCallUtils.getBaseHeaders()
            // No username or password here; the refresh token alone identifies the session.
            val params = mapOf(
                "scope" to scope,
                "grant_type" to grantType,
                "refresh_token" to refreshToken
            )

            requestToken(headers, params, continuation)
        }
    }

    internal fun requestToken(
        headers: Map<String, String>,
        params: Map<String, String>,
        continuation: Continuation<OAuthAccessToken>,
    ) {
        // The URL is the environment's auth value with connect/token appended by plain
        // concatenation, read again on each request, so auth must end with a slash for the path to
        // join.
        mbDataService.requestQueue.add(TokenRequest(
            Request.Method.POST,
            environmentManager.getEndpoint().auth + "connect/token", // pull authentication url from environment
            OAuthAccessToken::class.java,
            headers, // set headers
            params,
            TokenResponseListener(continuation),
            TokenErrorListener(continuation)
        ))
    }
}
