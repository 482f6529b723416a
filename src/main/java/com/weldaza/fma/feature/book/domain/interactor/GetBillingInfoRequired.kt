/*
 * Wraps a callback-style billing request as a suspend call. The coroutine suspends until the
 * request reports an error or a result. Cancelling the coroutine cancels the request.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.mapping.toHttpError
import com.weldaza.fma.mindbody.request.StudioBillingInfoRequiredRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Whether the selected studio needs a card on file before a member books (SOAP studio-billing-info function). */
class GetBillingInfoRequired : UseCase<Unit, Boolean> {

    override suspend fun invoke(param: Unit?): Boolean = suspendCancellableCoroutine { continuation ->
        val request = StudioBillingInfoRequiredRequest(
            { error -> continuation.resumeWithException(error.toHttpError()) },
            { result -> continuation.resume(result.isBillingInfoRequired) },
        )
        // Registered before execute, so a cancellation that arrives while the request runs still
        // reaches it.
        continuation.invokeOnCancellation {
            request.cancel()
        }
        request.execute()
    }
}
