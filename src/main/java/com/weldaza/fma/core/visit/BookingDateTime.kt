package com.weldaza.fma.core.visit

import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * When a class takes place: a day only, or a start and an end in the location's time zone.
 */
sealed class BookingDateTime {
    /**
     * DateOnly carries no zone, and the calendar mapper places it in UTC as an all-day event.
     */
    data class DateOnly(val date: LocalDate) : BookingDateTime()

    data class TimeRange(val start: ZonedDateTime, val end: ZonedDateTime) : BookingDateTime()
}
