package com.weldaza.fma.util.datetime.format;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Formats zoned date-times with a pattern.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    public static String formatDate(ZonedDateTime dateTime, String pattern) {
        return dateTime != null ? DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(dateTime) : null;
    }

    public static String formatTime(ZonedDateTime dateTime, String pattern, boolean lowerCase) {
        String time = DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(dateTime);
        return lowerCase ? time.toLowerCase(Locale.getDefault()) : time;
    }
}
