package com.weldaza.fma.util.date.format;

import com.weldaza.fma.util.datetime.format.DateConfig;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Formatters of the schedules.
 */
public final class DateFormats {

    /**
     * The SOAP API's xs:dateTime texts, such as 2024-05-01T10:00:00.
     */
    public static final String ISO_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private DateFormats() {
    }

    /**
     * The day of a schedule's section header, the same as the sections of its classes.
     */
    public static DateTimeFormatter getSectionHeaderFormatter() {
        // Built on each call with the current default locale, so a locale change shows in the next
        // header.
        return DateTimeFormatter.ofPattern(DateConfig.getDateFormat(), Locale.getDefault());
    }
}
