/*
 * Reads and writes device calendar data through the calendar provider via a ContentResolver.
 * getCalendars lists calendars that can take events; insertEvents adds events to one calendar with
 * a reminder per inserted event; getClassIds reports which class ids already have an event there;
 * updateEvents rewrites events matched by class id. toContentValues maps an event to provider
 * columns for both inserts and updates, and the UID it writes is what getClassIds and updateEvents
 * match on.
 */
package com.weldaza.fma.shared.data.calendar

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.provider.CalendarContract
import com.weldaza.fma.core.data.calendar.model.CalendarEvent
import com.weldaza.fma.core.data.calendar.model.DeviceCalendar
import com.weldaza.fma.core.data.calendar.service.CalendarService
import com.weldaza.fma.core.data.settings.source.CalendarReminderSource
import org.koin.java.KoinJavaComponent

/**
 * [CalendarService] on the device's calendar provider. An event carries its class's id as its UID, and a new event the
 * reminder the member chose in Settings ([CalendarReminderSource], none for 0 minutes).
 */
class CalendarServiceImpl(private val contentResolver: ContentResolver) : CalendarService {

    /**
     * Koin's inject is lazy, so the source is resolved at the first inserted event, not at
     * construction.
     */
    private val reminderSource by KoinJavaComponent.inject(CalendarReminderSource::class.java)

    override suspend fun getCalendars(): List<DeviceCalendar> {
        val calendars = mutableListOf<DeviceCalendar>()
        // Only calendars with contributor access or higher are returned, since lower levels cannot
        // take new events; a null cursor from the provider gives an empty list.
        contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME),
            "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
            arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Columns are read by projection position, 0 being _ID and 1 the display name; a
                // null name becomes an empty string.
                calendars.add(DeviceCalendar(cursor.getLong(0), cursor.getString(1).orEmpty()))
            }
        }
        return calendars
    }

    /**
     * Events whose insert yields no URI are dropped, so the result can be shorter than events and
     * holds the new ids in input order.
     */
    override suspend fun insertEvents(calendarId: Long, events: List<CalendarEvent>): List<Long> =
        events.mapNotNull { event ->
            val values = event.toContentValues().apply { put(CalendarContract.Events.CALENDAR_ID, calendarId) }
            // parseId reads the new row's id from the end of the returned URI, e.g. a URI ending
            // in /events/42 gives 42; only then is a reminder added.
            contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)?.let { ContentUris.parseId(it) }
                ?.also { insertReminder(it) }
        }

    private fun insertReminder(eventId: Long) {
        // Read for every event, so a setting changed between inserts applies from the next event
        // on.
        val minutes = reminderSource.getCalendarReminder()
        // Zero or a negative value means no reminder row is written.
        if (minutes <= 0) return
        contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.MINUTES, minutes)
            // METHOD_ALERT asks the calendar to show an on-device alert.
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        })
    }

    override suspend fun getClassIds(calendarId: Int, classIds: List<Long>): List<Long> {
        // An empty list would build an IN () clause, which is not valid SQL, so it returns early.
        if (classIds.isEmpty()) return emptyList()
        val found = mutableListOf<Long>()
        // One placeholder per id keeps the values as bound arguments; for ids 7 and 9 the
        // selection ends IN (?,?) with the arguments calendarId, "7" and "9".
        contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events.UID_2445),
            "${CalendarContract.Events.CALENDAR_ID} = ? AND ${CalendarContract.Events.UID_2445} IN (" +
                classIds.joinToString(",") { "?" } + ")",
            arrayOf(calendarId.toString()) + classIds.map { it.toString() },
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // UIDs that are null or not numbers are ignored, and a class with several events
                // in the calendar is added once per event.
                cursor.getString(0)?.toLongOrNull()?.let { found.add(it) }
            }
        }
        return found
    }

    /**
     * Sums the rows changed; the match is by UID alone, so an event found in two calendars is
     * updated in both and counts twice, and one with no row adds 0.
     */
    override suspend fun updateEvents(events: List<CalendarEvent>): Int = events.sumOf { event ->
        contentResolver.update(
            CalendarContract.Events.CONTENT_URI,
            event.toContentValues(),
            "${CalendarContract.Events.UID_2445} = ?",
            arrayOf(event.classId.toString())
        )
    }

    private fun CalendarEvent.toContentValues() = ContentValues().apply {
        // The class id is stored as text in UID_2445, the column that getClassIds and updateEvents
        // match on.
        put(CalendarContract.Events.UID_2445, classId.toString())
        put(CalendarContract.Events.TITLE, title)
        put(CalendarContract.Events.DESCRIPTION, description)
        put(CalendarContract.Events.EVENT_LOCATION, location)
        // Start and end are given in epoch milliseconds, as the provider's DTSTART and DTEND
        // columns expect.
        put(CalendarContract.Events.DTSTART, startMillis)
        put(CalendarContract.Events.DTEND, endMillis)
        // The provider requires a time zone on each inserted event.
        put(CalendarContract.Events.EVENT_TIMEZONE, timeZoneId)
        // The provider keeps ALL_DAY as an integer, so the flag is written as 1 or 0.
        put(CalendarContract.Events.ALL_DAY, if (isAllDay) 1 else 0)
    }
}
