package com.galrelor.connect.utils.dates;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Formats calendar days in a locale's date style.
 */
public class DateFormatter {

    private final DateFormat format;

    public DateFormatter(DateFormat format) {
        this.format = format;
    }

    /**
     * The calendar's instant is formatted in the DateFormat's own time zone, not the calendar's.
     */
    public String format(Calendar calendar) {
        return format.format(calendar.getTime());
    }
}
