/*
 * Moves a calendar's time of day to either end of the day, and adds events to or removes them from
 * the device's calendar through the Android CalendarContract provider. Events arrive as
 * CalendarEventSerializable objects, such as Builder, and are turned into CalendarEvent values
 * before any provider call. Adding picks the first calendar with at least contributor access,
 * inserts one row per event and reports the outcome in a message dialog; removing deletes rows
 * that match each event's title and start.
 */
package com.weldaza.fma.support;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.weldaza.fma.core.data.calendar.model.CalendarEvent;
import com.weldaza.yogaroom.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Calendar helpers of the schedules.
 */
public final class CalendarDialogs {

    private CalendarDialogs() {
    }

    /**
     * Sets the given calendar to midnight in place and keeps its date; for example, 14:35:10.250
     * becomes 00:00:00.000.
     */
    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void resetToStartOfDay(Calendar calendar) {
        clearTime(calendar);
    }

    /**
     * Sets the last millisecond of the same day, the inclusive counterpart of clearTime; for
     * example, 14:35 becomes 23:59:59.999.
     */
    public static void setToEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    /**
     * Adds the events to the first calendar of the device the user may write to, then tells the user
     * whether they were added; [listener] is called when the user closes that message.
     */
    public static void addEventsToCalendar(Activity activity, List<CalendarEvent> events,
                                           DialogInterface.OnClickListener listener) {
        // With no activity there is neither a resolver nor a dialog, so nothing is added and
        // listener is never called.
        if (activity == null) {
            return;
        }
        ContentResolver resolver = activity.getContentResolver();
        Long calendarId = null;
        // Only calendars where the user has at least contributor access are requested, and the
        // first row is used. A null cursor or an empty result leaves calendarId null.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
        }
        int added = 0;
        if (calendarId != null) {
            for (CalendarEvent event : events) {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.UID_2445, String.valueOf(event.getClassId()));
                values.put(CalendarContract.Events.TITLE, event.getTitle());
                values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
                values.put(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
                values.put(CalendarContract.Events.DTSTART, event.getStartMillis());
                values.put(CalendarContract.Events.DTEND, event.getEndMillis());
                values.put(CalendarContract.Events.EVENT_TIMEZONE, event.getTimeZoneId());
                values.put(CalendarContract.Events.ALL_DAY, event.isAllDay() ? 1 : 0);
                // insert may return null when no row is made, so added counts only events that
                // were actually written.
                if (resolver.insert(CalendarContract.Events.CONTENT_URI, values) != null) {
                    added++;
                }
            }
        }
        // Success is shown when at least one event was added or the list was empty; for example,
        // three events with no writable calendar give added 0 and the not-available message.
        String message = activity.getString(added > 0 || events.isEmpty()
                ? R.string.calendar_added_success : R.string.calendar_not_available);
        new DialogHelper(activity).showMessageDialog(null, message, listener);
    }

    /**
     * Adds the events to the device's calendar as {@link #addEventsToCalendar} does.
     */
    public static void showAddToCalendarDialog(List<CalendarEventSerializable> events,
                                               DialogInterface.OnClickListener listener, Activity activity) {
        // Events are converted before the activity is checked, so a Builder without a start or end
        // time fails here even when activity is null.
        List<CalendarEvent> calendarEvents = new ArrayList<>();
        for (CalendarEventSerializable event : events) {
            calendarEvents.add(event.toCalendarEvent());
        }
        addEventsToCalendar(activity, calendarEvents, listener);
    }

    /**
     * After a cancel: takes the events (by title and start) out of the device's calendar, then calls [listener].
     */
    public static void showAddToCalendarSuccessDialog(List<CalendarEventSerializable> events, Activity activity,
                                                      DialogInterface.OnClickListener listener) {
        if (activity == null) {
            return;
        }
        for (CalendarEventSerializable event : events) {
            CalendarEvent calendarEvent = event.toCalendarEvent();
            // Rows are matched on exact title and DTSTART milliseconds, so a row in any calendar
            // with both values equal is removed.
            activity.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DTSTART + " = ?",
                    new String[]{calendarEvent.getTitle(), String.valueOf(calendarEvent.getStartMillis())});
        }
        // Called with a null dialog, as if the positive button were pressed; listener must not be
        // null, and it is not called when activity is null.
        listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * An event for the device's calendar.
     */
    public interface CalendarEventSerializable extends Serializable {
        CalendarEvent toCalendarEvent();
    }

    /**
     * An event from its title, location, start and end.
     */
    public static class Builder implements CalendarEventSerializable {
        /**
         * Title and location default to empty strings; the start and end times have no default and
         * must both be set before toCalendarEvent calls getTime on them.
         */
        private String title = "";
        private String location = "";
        private Date startTime;
        private Date endTime;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setStartTime(Date startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(Date endTime) {
            this.endTime = endTime;
        }

        @Override
        public CalendarEvent toCalendarEvent() {
            // Fixed fields: class ID 0, an empty description, the device's default time zone and a
            // timed (not all-day) event.
            return new CalendarEvent(0L, title, "", location, startTime.getTime(), endTime.getTime(),
                    TimeZone.getDefault().getID(), false);
        }
    }
}
