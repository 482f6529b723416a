/*
 * Fails a coroutine suspended on an add-to-class Volley request, so the VolleyError is thrown
 * where the coroutine resumes.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class AddClientToClassErrorListener(
    private val continuation: CancellableContinuation<Unit>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
