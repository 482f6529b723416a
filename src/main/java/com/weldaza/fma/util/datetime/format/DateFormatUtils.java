package com.weldaza.fma.util.datetime.format;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Locale;

/**
 * Formats zoned date-times with a pattern.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    public static String formatDate(ZonedDateTime dateTime, String pattern) {
        // A null dateTime gives null.
        return dateTime != null ? DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(dateTime) : null;
    }

    public static String formatTime(ZonedDateTime dateTime, String pattern, boolean lowerCase) {
        // Unlike formatDate, dateTime must not be null here.
        String time = DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(dateTime);
        // Lower-cases the AM/PM marker too: "9:05 PM" becomes "9:05 pm".
        return lowerCase ? time.toLowerCase(Locale.getDefault()) : time;
    }

    /**
     * @return the days from {@code start} to {@code end} in the locale's medium date format, one day when they are the same
     */
    public static String formatDateRange(LocalDate start, LocalDate end) {
        if (start == null) {
            return null;
        }
        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(Locale.getDefault());
        // No end, or the same day: a single date.
        if (end == null || end.equals(start)) {
            return formatter.format(start);
        }
        return formatter.format(start) + " - " + formatter.format(end);
    }

    /**
     * @return the times from {@code start} to {@code end} in the locale's short time format, in the zone {@code timeZoneId}
     * (the device's when null)
     */
    public static String formatTimeRange(LocalDateTime start, LocalTime end, String timeZoneId) {
        if (start == null) {
            return null;
        }
        // ZoneId.of throws on an id it doesn't know.
        ZoneId zone = timeZoneId != null ? ZoneId.of(timeZoneId) : ZoneId.systemDefault();
        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.getDefault());
        // atZone keeps the local time, so the zone only moves a start that falls in a
        // daylight-saving gap, later by the gap's length.
        String startText = formatter.format(start.atZone(zone));
        // end is printed as given, with no zone applied.
        return end != null ? startText + " - " + formatter.format(end) : startText;
    }
}
