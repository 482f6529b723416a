package com.weldaza.fma.core.data.remote.model

/** An appointment instance of the API: its day [date] and [startTime] (ISO texts), length, location and staff member. */
data class AppointmentDto(
    val appointmentInstanceId: Long?,
    val name: String?,
    val date: String?,
    val startTime: String?,
    val durationInMinutes: Int?,
    val location: LocationDto?,
    val staff: StaffDto?
)
