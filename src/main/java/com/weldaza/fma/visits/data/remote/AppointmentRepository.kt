package com.weldaza.fma.visits.data.remote

/**
 * The signed-in user's appointments: cancelling the appointment visit [appointmentId] at the site [siteId].
 */
interface AppointmentRepository {
    /**
     * The site id is passed as a string here.
     */
    suspend fun cancelAppointment(appointmentId: Long, siteId: String): Boolean
}
