package com.galrelor.connect.utils.time;

import java.util.TimeZone;

/**
 * The date formatters the Sales API's requests use.
 */
public final class DateFormats {

    /** ISO-8601 in UTC, as the appointment feed's search takes its times. */
    public static final DateFormatter UTC_FORMATTER = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss'Z'", TimeZone.getTimeZone("UTC"));

    /**
     * Holds constants only; UTC_FORMATTER builds a fresh SimpleDateFormat on each format call.
     */
    private DateFormats() {
    }
}
