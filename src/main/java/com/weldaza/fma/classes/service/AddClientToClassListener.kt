/*
 * Resumes a coroutine suspended on an add-to-class Volley request with Unit on success and ignores
 * the empty Void response.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AddClientToClassListener(
    private val continuation: CancellableContinuation<Unit>
) : Response.Listener<Void> {
    override fun onResponse(response: Void?) {
        continuation.resume(Unit)
    }
}
