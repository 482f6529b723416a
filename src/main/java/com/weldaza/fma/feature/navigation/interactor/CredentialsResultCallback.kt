/*
 * Bridges a callback-based locations loader to a coroutine: failure resumes the waiting
 * continuation with the exception, and success resumes it with Unit and ignores the passed store.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.session.SessionStore
import com.weldaza.fma.cart.LocationsLoader
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class CredentialsResultCallback(private val continuation: CancellableContinuation<Unit>) :
    LocationsLoader.LocationsCallback {
    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }

    override fun onSuccess(credentialsManager: SessionStore) {
        continuation.resume(Unit)
    }
}
