package com.galrelor.videoplayer.data.cache.convert

import androidx.room.TypeConverter
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Stores dates as UTC text that SQLite's date functions read (`datetime(created)` sorts by it).
 */
class DateConverter {

    @TypeConverter
    fun fromDate(date: Date?): String? = date?.let { format.format(it.toInstant()) }

    /**
     * Text is read as UTC wall time; text in any other pattern throws DateTimeParseException.
     */
    @TypeConverter
    fun toDate(value: String?): Date? =
        value?.let { Date.from(LocalDateTime.parse(it, format).toInstant(ZoneOffset.UTC)) }

    private companion object {
        /**
         * Zero-padded fields in UTC, so comparing the stored text orders dates by time for
         * four-digit years.
         */
        val format: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").withZone(ZoneOffset.UTC)
    }
}
