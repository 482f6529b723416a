package com.weldaza.fma.util.date.format;

import com.weldaza.fma.util.datetime.format.DateConfig;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Formatters of the schedules.
 */
public final class DateFormats {

    private DateFormats() {
    }

    /**
     * The day of a schedule's section header, the same as the sections of its classes.
     */
    public static DateTimeFormatter getSectionHeaderFormatter() {
        return DateTimeFormatter.ofPattern(DateConfig.getDateFormat(), Locale.getDefault());
    }
}
