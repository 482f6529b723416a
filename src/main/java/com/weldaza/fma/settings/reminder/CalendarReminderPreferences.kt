/*
 * Reads the calendar reminder setting, stored as a string under a resource-defined key, and
 * returns it as an Int.
 */
package com.weldaza.fma.settings.reminder

import android.content.Context
import android.content.SharedPreferences
import com.weldaza.fma.core.data.settings.source.CalendarReminderSource
import com.weldaza.yogaroom.R

class CalendarReminderPreferences(
    private val context: Context,
    private val preferences: SharedPreferences
) : CalendarReminderSource {
    override fun getCalendarReminder(): Int {
        return try {
            // A missing key gives "0", and text such as "abc" is caught below; both yield 0.
            preferences.getString(context.getString(R.string.preference_key_calendar_reminder), "0")?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
    }
}
