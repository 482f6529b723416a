package com.weldaza.fma.util.datetime.format

import java.time.Duration
import java.time.ZonedDateTime

/** Formats the length of a class from its start to its end, in minutes. */
object DurationFormatter {
    /**
     * Whole minutes, truncated: 59 min 59 s gives "59 min"; counted between instants, so
     * daylight-saving shifts count.
     */
    fun format(start: ZonedDateTime, end: ZonedDateTime): String = "${Duration.between(start, end).toMinutes()} min"
}
