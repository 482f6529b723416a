/*
 * Links a Volley error callback to a suspended coroutine. The VolleyError is converted with
 * toHttpError, and the waiting continuation is resumed with that failure.
 */
package com.weldaza.fma.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.mapping.toHttpError
import com.galrelor.domain.User
import kotlinx.coroutines.CancellableContinuation

internal class UserErrorListener(private val continuation: CancellableContinuation<User?>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        val e = error.toHttpError()
        val result = Result.failure<User?>(e)
        // Resuming with a failure makes the suspended caller throw the converted error at the
        // point where it is waiting.
        continuation.resumeWith(result)
    }
}
