package com.weldaza.fma.core.data.calendar.service

import com.weldaza.fma.core.data.calendar.model.CalendarEvent
import com.weldaza.fma.core.data.calendar.model.DeviceCalendar

/**
 * The device's calendars and the class events the app put in them.
 */
interface CalendarService {
    suspend fun getCalendars(): List<DeviceCalendar>

    /**
     * All events go into the one calendar; each event's classId ties it to its class.
     */
    suspend fun insertEvents(calendarId: Long, events: List<CalendarEvent>): List<Long>

    suspend fun getClassIds(calendarId: Int, classIds: List<Long>): List<Long>

    suspend fun updateEvents(events: List<CalendarEvent>): Int
}
