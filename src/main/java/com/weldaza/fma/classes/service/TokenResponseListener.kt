/*
 * Resumes a suspended coroutine with the OAuth access token from a successful Volley response,
 * passing the response object through unchanged.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.galrelor.android.auth.okhttp.data.remote.result.OAuthAccessToken
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TokenResponseListener(
    private val continuation: Continuation<OAuthAccessToken>
) : Response.Listener<OAuthAccessToken> {
    override fun onResponse(response: OAuthAccessToken) {
        continuation.resume(response)
    }
}
