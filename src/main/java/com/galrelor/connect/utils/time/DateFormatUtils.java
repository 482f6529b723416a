package com.galrelor.connect.utils.time;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;

/**
 * Dates of the Connect API's ISO-8601 date-times ("2026-11-02T10:15:00"), as the lists show them.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /**
     * Returns the day of the date-time [isoDateTime] in the device's medium date format, or "" when it is missing or
     * unreadable.
     */
    public static CharSequence formatDate(String isoDateTime) {
        // Only the first ten characters, the yyyy-MM-dd day, are read, so any time or offset is
        // ignored; shorter text gives "".
        if (isoDateTime == null || isoDateTime.length() < 10) return "";
        try {
            return LocalDate.parse(isoDateTime.substring(0, 10)).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
        } catch (DateTimeParseException e) {
            return "";
        }
    }
}
