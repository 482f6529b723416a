/*
 * Turns the loader's callback-driven load into a suspending call that returns once success or
 * failure is reported.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.cart.LocationsLoader
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Fetches location information from [LocationsLoader] and suspends until the loader
 * reports success or failure.
 */
class GetSubscriberLocationInfo(private val locationsLoader: LocationsLoader) :
    UseCase<Unit, Unit> {
    override suspend fun invoke(param: Unit?) {
        suspendCancellableCoroutine<Unit> { continuation ->
            locationsLoader.setCallback(CredentialsResultCallback(continuation))
            // Cancelling clears the callback, so the loader stops holding the dead continuation.
            continuation.invokeOnCancellation {
                locationsLoader.setCallback(null)
            }
            // Loading starts only after the callback and cancellation handler are set, so an
            // immediate result is not missed.
            locationsLoader.startLoading()
        }
    }
}
