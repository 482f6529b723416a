/*
 * Function-type success callback that resumes the waiting coroutine with the PassesResponse it
 * receives, unchanged.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.core.data.remote.model.PassesResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ConnectV3SuccessListener(private val continuation: CancellableContinuation<PassesResponse>) : (PassesResponse) -> Unit {
    override fun invoke(response: PassesResponse) {
        continuation.resume(response)
    }
}
