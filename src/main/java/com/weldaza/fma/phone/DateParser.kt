package com.weldaza.fma.phone

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.DateTimeException
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale

/**
 * Parses the date and time texts of the APIs; a text that does not parse gives null.
 */
object DateParser {

    @JvmStatic
    fun parseDate(text: String, pattern: String): Date? = try {
        // A new SimpleDateFormat per call, since instances are not thread-safe; Locale.US keeps
        // month and day names in English.
        SimpleDateFormat(pattern, Locale.US).parse(text)
    } catch (e: ParseException) {
        null
    }

    @JvmStatic
    fun parseLocalDate(text: String, formatter: DateTimeFormatter): LocalDate? = try {
        LocalDate.parse(text, formatter)
    } catch (e: DateTimeParseException) {
        null
    }

    @JvmStatic
    fun parseLocalTime(text: String, formatter: DateTimeFormatter): LocalTime? = try {
        LocalTime.parse(text, formatter)
    } catch (e: DateTimeParseException) {
        null
    }

    /** The local date-time [dateString] in the time zone [timeZoneId]; null when either does not parse. */
    @JvmStatic
    fun parseZonedDateTime(dateString: String, formatter: DateTimeFormatter, timeZoneId: String?): ZonedDateTime? = try {
        // A null zone gives null without parsing; a bad zone id or text throws a DateTimeException
        // subtype, which also gives null.
        timeZoneId?.let { LocalDateTime.parse(dateString, formatter).atZone(ZoneId.of(it)) }
    } catch (e: DateTimeException) {
        null
    }
}
