/*
 * Maps device calendars to calendar items, keeping each id and display name in order.
 */
package com.weldaza.fma.core.data.calendar.mapper

import com.weldaza.fma.core.data.calendar.model.DeviceCalendar
import com.weldaza.fma.core.visit.CalendarItem

fun List<DeviceCalendar>.toCalendarItems(): List<CalendarItem> = map { CalendarItem(it.id, it.displayName) }
