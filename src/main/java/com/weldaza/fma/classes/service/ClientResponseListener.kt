/*
 * Resumes the coroutine with the client taken from a GetClientsResponse; a null response fails the
 * !! with a NullPointerException rather than resuming.
 */
package com.weldaza.fma.classes.service

import com.android.volley.Response
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.GetClientsResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ClientResponseListener(private val continuation: CancellableContinuation<Client>) : Response.Listener<GetClientsResponse> {
    override fun onResponse(response: GetClientsResponse?) {
        continuation.resume(response!!.client)
    }

}
