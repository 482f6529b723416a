/*
 * Resumes a suspended coroutine of any result type with the Volley error, so the awaiting call
 * throws it.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class TokenErrorListener(private val continuation: Continuation<*>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
