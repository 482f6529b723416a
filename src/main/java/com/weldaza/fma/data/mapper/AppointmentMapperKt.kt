/*
 * Converts an appointment transfer object into the domain Appointment. It throws
 * IllegalStateException when the instance id or the date fields cannot be read.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.AppointmentDto
import com.weldaza.fma.mapping.StaffDomainMapper
import com.weldaza.fma.domain.model.Appointment
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.phone.DateParser
import java.time.format.DateTimeFormatter

fun AppointmentDto.toDomain(): Appointment {
    val instanceId = appointmentInstanceId ?: error("appointmentInstanceId is required")

    // A TimeRange is built only when a start time and a nonzero duration both exist. Otherwise the
    // booking falls back to a date-only value.
    val bookingDate: BookingDateTime =
        if (startTime != null && durationInMinutes != null && durationInMinutes != 0) {
            // Date and start time are joined with a T and parsed in the location's time zone. A
            // failed parse throws.
            val startDateTime = DateParser.parseZonedDateTime(
                dateString = "${date}T$startTime",
                formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME,
                timeZoneId = location?.timeZoneId,
            )
                ?: error("date, startTime or timeZoneId is invalid")
            // The end is start plus duration, so 10:00 plus 45 minutes gives 10:45 in the same
            // zone.
            val end = startDateTime.plusMinutes(durationInMinutes.toLong())
            BookingDateTime.TimeRange(startDateTime, end)
        } else {
            val localDate = date?.let { DateParser.parseLocalDate(it, DateTimeFormatter.ISO_DATE) }
                ?: error("date is invalid")
            BookingDateTime.DateOnly(localDate)
        }

    // length becomes 0 when the duration is missing, and missing staff maps to NoTrainer.
    return Appointment(
        instanceId = instanceId,
        name = name.orEmpty(),
        bookingTime = bookingDate,
        length = durationInMinutes ?: 0,
        location = toLocation(location),
        trainer = staff?.let { CheckoutResult.AssignedTrainer(StaffDomainMapper.toStaff(it)) }
            ?: CheckoutResult.NoTrainer
    )
}
