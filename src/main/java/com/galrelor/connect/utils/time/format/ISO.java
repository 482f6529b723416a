/*
 * Writes and reads local date-times in the yyyy-MM-dd'T'HH:mm:ss pattern with US locale symbols
 * and the default time zone, so the text carries no offset or zone.
 */
package com.galrelor.connect.utils.time.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The local ISO-8601 date-time form the SOAP API writes ({@code yyyy-MM-dd'T'HH:mm:ss}).
 */
public final class ISO {

    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private ISO() {
    }

    public static String format(Date date) {
        return date == null ? null : new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }

    /**
     * Null in gives null out.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Parsing reads from the start of the text and ignores whatever follows the seconds,
            // such as a zone suffix. Text that doesn't match gives null.
            return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
