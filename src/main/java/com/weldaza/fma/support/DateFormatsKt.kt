@file:JvmName("DateFormatsKt")

package com.weldaza.fma.support

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Overrides for [Locale]s: when the default locale is a key of this map, the time format of
 * the mapped locale is used instead.
 */
private val localeOverrides = mapOf(
  Locale.CANADA_FRENCH to Locale.FRENCH,
  Locale.CHINA to Locale.UK,
  Locale.CHINESE to Locale.UK,
  Locale.SIMPLIFIED_CHINESE to Locale.UK,
  Locale.KOREA to Locale.UK,
  Locale.KOREAN to Locale.UK
)

/**
 * Format a java.util.Date as `yyyy-MM-dd`.
 *
 * @param date
 * @return formatted date
 */
fun formatDate(date: Date): String {
  // Not locale specific.
  return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
}

/**
 * Retrieves the short name of the day that lies [dayOfMonth] days after Aug 6, 2011.
 *
 * @param dayOfMonth The number of days to add.
 */
fun formatDayName(dayOfMonth: Int): String {
  val cal = Calendar.getInstance()
  // Increment starting at Aug 6, 2011
  cal.set(2011, Calendar.AUGUST, 6, 0, 0, 0)
  // Only the weekday is used, so the result repeats every 7 days and negative values count
  // backwards. Aug 6, 2011 was a Saturday: 0 gives "Sat" and 1 gives "Sun" in English.
  cal.add(Calendar.DATE, dayOfMonth)
  // %ta formats in the default locale.
  return String.format("%ta", cal)
}

/**
 * Gets the short format for time of the default locale, considering localeOverrides.
 *
 * @return The time format.
 */
val timeFormat: DateFormat
  get() {
    // Overrides match by exact Locale equality, so a locale that is not a key falls through to the
    // default locale's format. The getter runs again on each access, so a later locale change
    // takes effect.
    localeOverrides[Locale.getDefault()]?.let {
      DateFormat.getTimeInstance(DateFormat.SHORT, it)?.let { return it }
    }
    
    return DateFormat.getTimeInstance(DateFormat.SHORT)
  }

/**
 * String format for time.
 * @param date
 * @return A time formatted string in format HH:mm:ss
 */
fun formatTime(date: Date): String =
  SimpleDateFormat("HH:mm:ss", Locale.US).format(date)

/**
 * Gets a formatter for the locale specific SHORT date pattern.
 *
 * @return The formatter, using four digit years.
 */
fun getDateTimeFormatter(locale: Locale): DateTimeFormatter {
  // A null time style gives a date-only pattern.
  val pattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(
    FormatStyle.SHORT, null, IsoChronology.INSTANCE, locale
  )
  // Convert a two digit year pattern into a four digit year pattern.
  val newPattern = pattern.replace("""\byy\b""".toRegex(), "yyyy")
  // \b keeps existing "yyyy" untouched; only a standalone "yy" changes, so "M/d/yy" becomes
  // "M/d/yyyy".
  return DateTimeFormatter.ofPattern(newPattern, locale)
}
