/*
 * Links a successful Volley response to a suspended coroutine by resuming the waiting continuation
 * with the received User. A null response resumes the caller with null, not an error.
 */
package com.weldaza.fma.repository

import com.android.volley.Response
import com.galrelor.domain.User
import kotlinx.coroutines.CancellableContinuation

internal class UserResponseListener<T>(private val continuation: CancellableContinuation<User?>) : Response.Listener<User> {
    override fun onResponse(value: User?) {
        val result: Result<User?> = Result.success(value)
        continuation.resumeWith(result)
    }
}
