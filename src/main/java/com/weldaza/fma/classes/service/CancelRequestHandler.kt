/*
 * Cancellation callback that cancels its ClientsRequest on any cause, including a null one.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.mindbody.request.ClientsRequest

class CancelRequestHandler(private val request: ClientsRequest) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        request.cancel()
    }

}
