/*
 * Resumes a coroutine suspended on a cancel-class Volley request with true on success. This
 * listener never yields false.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class CancelClassListener(
    private val continuation: CancellableContinuation<Boolean>
) : Response.Listener<Void> {
    override fun onResponse(response: Void?) {
        continuation.resume(true)
    }
}
