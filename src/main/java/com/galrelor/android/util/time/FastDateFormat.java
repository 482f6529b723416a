package com.galrelor.android.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A shared date format of a pattern and locale (the sales API's date pattern is set up once).
 */
public final class FastDateFormat {

    private final SimpleDateFormat format;

    private FastDateFormat(String pattern, Locale locale) {
        this.format = new SimpleDateFormat(pattern, locale);
    }

    public static FastDateFormat getInstance(String pattern, Locale locale) {
        // Each call builds a new format; nothing is cached.
        return new FastDateFormat(pattern, locale);
    }

    public String format(Date date) {
        // SimpleDateFormat keeps state while formatting, so one instance must not format on two
        // threads at once.
        return format.format(date);
    }
}
