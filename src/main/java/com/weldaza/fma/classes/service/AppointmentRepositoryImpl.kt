/*
 * Adapts the callback-based appointment service to a coroutine: cancelAppointment suspends until
 * one of two callbacks built around the same continuation is invoked.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.visits.data.remote.AppointmentRepository
import com.galrelor.data.services.network.AppointmentRequests
import kotlinx.coroutines.suspendCancellableCoroutine

class AppointmentRepositoryImpl(private val appointmentService: AppointmentRequests) :
    AppointmentRepository {
    /**
     * Cancelling the calling coroutine cancels the wait, but the service request itself is not
     * told to stop.
     */
    override suspend fun cancelAppointment(appointmentId: Long, key: String): Boolean =
        suspendCancellableCoroutine { c ->
            appointmentService.removeFromAppointment(
                appointmentId,
                key,
                BooleanResponseListener(c),
                ErrorContinuation(c)
            )
        }
}
