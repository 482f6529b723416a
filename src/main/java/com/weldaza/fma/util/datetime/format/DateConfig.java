package com.weldaza.fma.util.datetime.format;

/**
 * The date and time patterns of the schedules.
 */
public final class DateConfig {

    private DateConfig() {
    }

    public static String getDateFormat() {
        // Full weekday and month names, and the day without a leading zero.
        return "EEEE, MMMM d";
    }

    public static String getTimeFormat() {
        // A 12-hour clock with its AM/PM marker, such as 9:05 PM.
        return "h:mm a";
    }
}
