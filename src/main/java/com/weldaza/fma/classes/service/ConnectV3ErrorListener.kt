/*
 * Fails a waiting coroutine with the callback's error. The star projection lets one class serve
 * continuations of any result type.
 */
package com.weldaza.fma.classes.service

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ConnectV3ErrorListener(private val continuation: CancellableContinuation<*>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        continuation.resumeWithException(error)
    }
}
