/*
 * Holds the appointment id and site id needed to cancel an appointment.
 */
package com.weldaza.fma.feature.profile.params2

data class CancelAppointmentParam(
    val appointmentId: Long,
    val siteId: String

)
