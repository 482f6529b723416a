package com.weldaza.fma.util.datetime.format;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Names the time zone of a class time when it differs from the device's.
 */
public final class TimeZoneFormatter {

    private TimeZoneFormatter() {
    }

    /**
     * @return the zone's short name, or an empty string when the time is in the device's zone
     */
    public static String format(ZonedDateTime dateTime) {
        // Normalized so a fixed-offset region equals its plain offset, as UTC equals Z; a null
        // time also gives an empty string.
        if (dateTime == null || dateTime.getZone().normalized().equals(ZoneId.systemDefault().normalized())) {
            return "";
        }
        return DateTimeFormatter.ofPattern("z", Locale.getDefault()).format(dateTime);
    }
}
