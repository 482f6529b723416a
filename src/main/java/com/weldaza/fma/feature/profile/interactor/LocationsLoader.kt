/*
 * Wraps the callback-based LocationsRequest in a suspending call that returns the loaded
 * locations. The error callback throws an HTTP error, the success callback returns the list, and
 * cancelling the coroutine cancels the request.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.mapping.toHttpError
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.model.Location
import com.weldaza.fma.mindbody.request.LocationsRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationsLoader : UseCase<Unit, List<Location>> {

	override suspend fun invoke(params: Unit?): List<Location> = suspendCancellableCoroutine { continuation ->
		val request = LocationsRequest(
			{ error -> continuation.resumeWithException(error.toHttpError()) },
			{ result ->
				if (result.isSuccess && !result.locations.isNullOrEmpty()) {
					continuation.resume(result.locations)
				} else {
					continuation.resume(emptyList())
				}
			},
		)
		// This is registered before execute, so a cancellation during the request also cancels it.
		continuation.invokeOnCancellation {
			request.cancel()
		}
		request.execute()
	}

}
