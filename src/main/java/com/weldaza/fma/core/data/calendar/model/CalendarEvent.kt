package com.weldaza.fma.core.data.calendar.model

/**
 * A class as an event of the device's calendar; [classId] marks the event as the class's.
 */
data class CalendarEvent(
    val classId: Long,
    val title: String,
    val description: String,
    val location: String,
    val startMillis: Long,
    val endMillis: Long,
    val timeZoneId: String,
    val isAllDay: Boolean
)
