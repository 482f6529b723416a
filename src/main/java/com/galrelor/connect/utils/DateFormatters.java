package com.galrelor.connect.utils;

import com.galrelor.connect.utils.dates.DateFormatter;

import java.text.DateFormat;
import java.util.Locale;

/**
 * The date formatters of the studio's locale.
 */
public final class DateFormatters {

    private DateFormatters() {
    }

    /** Dates in the locale's long style, such as "March 4, 2026". */
    public static DateFormatter getLongDateFormatter(Locale locale) {
        // A null locale falls back to the device default at the time of the call.
        return new DateFormatter(DateFormat.getDateInstance(DateFormat.LONG, locale != null ? locale : Locale.getDefault()));
    }
}
