/*
 * Formats dates with a fixed pattern in a fixed time zone, always with US locale symbols, so the
 * output doesn't follow the device language.
 */
package com.galrelor.connect.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats dates in one pattern and time zone.
 */
public class DateFormatter {

    private final String pattern;
    private final TimeZone timeZone;

    public DateFormatter(String pattern, TimeZone timeZone) {
        this.pattern = pattern;
        this.timeZone = timeZone;
    }

    public String format(Date date) {
        // Making a fresh SimpleDateFormat on each call means no instance, with its mutable state,
        // is shared between callers.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(date);
    }
}
