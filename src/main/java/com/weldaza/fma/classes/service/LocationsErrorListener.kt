/*
 * Volley error callback that carries a failed request into a suspended coroutine.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** Resumes a gender options call with its error. */
class LocationsErrorListener(private val continuation: CancellableContinuation<*>) : Response.ErrorListener {
    /**
     * The VolleyError becomes the exception of the suspended call. The star projection accepts
     * continuations of any result type.
     */
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
