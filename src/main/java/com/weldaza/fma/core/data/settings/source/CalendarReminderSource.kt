package com.weldaza.fma.core.data.settings.source

/**
 * The member's choice of how many minutes before a class its calendar event reminds her (0: no reminder).
 */
interface CalendarReminderSource {
    /**
     * Returns minutes; zero means the event gets no reminder.
     */
    fun getCalendarReminder(): Int
}
