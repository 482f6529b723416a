package com.weldaza.fma.feature.book.mapping

import com.weldaza.fma.core.visit.Address2
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassSession
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.core.visit.SessionStatus
import com.weldaza.fma.feature.book.dialog.BookedClassDialogArgument
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * Copies the class identity, the two encoded timestamps, each address and location field, and the
 * content format into the argument, turning the zone and the site id into strings.
 */
fun ClassDetails.toBookedClassDialogArgument(): BookedClassDialogArgument {
    val classId: Long = this.classId
    val classTypeId: Long = this.classTypeId
    val classDescriptionId: Long = this.classDescriptionId
    val className: String = this.className
    val classDescription: String = this.classDescription

    val dateTime = this.dateTime
    // A date-only booking uses UTC midnight of its day for both start and end, whatever the
    // location's zone, so the pair is equal; a time range keeps only its instants, and the zone
    // they carried is dropped.
    val startDateTimeInSeconds: Long = when (dateTime) {
        is BookingDateTime.DateOnly -> dateTime.date.atStartOfDay(ZoneOffset.UTC).toEpochSecond()
        is BookingDateTime.TimeRange -> dateTime.start.toEpochSecond()
    }
    val endDateTimeInSeconds: Long = when (dateTime) {
        is BookingDateTime.DateOnly -> dateTime.date.atStartOfDay(ZoneOffset.UTC).toEpochSecond()
        is BookingDateTime.TimeRange -> dateTime.end.toEpochSecond()
    }
    val location = this.location
    val locationAddress: String = location.address.address
    val locationCountry: String = location.address.country
    val locationCity: String = location.address.city
    val locationStateProvince: String = location.address.state
    val locationZipCode: String = location.address.zipCode
    val locationName: String = location.locationName
    // The zone travels as its id text and is parsed back with ZoneId.of, which throws for an
    // unknown id.
    val locationTimeZoneId: String = location.timeZoneId.toString()
    val locationSiteId: String = location.siteId.toString()
    val locationSiteLocationId: Int = location.siteLocationId
    val locationMasterLocationId: Long = location.masterLocationId
    val contentFormat: ContentFormat = this.contentFormat

    return BookedClassDialogArgument(
        classId = classId,
        classTypeId = classTypeId,
        classDescriptionId = classDescriptionId,
        className = className,
        classDescription = classDescription,
        startDateTimeInSeconds = startDateTimeInSeconds,
        endDateTimeInSeconds = endDateTimeInSeconds,
        locationSiteId = locationSiteId,
        locationSiteLocationId = locationSiteLocationId,
        locationMasterLocationId = locationMasterLocationId,
        locationTimeZoneId = locationTimeZoneId,
        locationName = locationName,
        locationAddress = locationAddress,
        locationCountry = locationCountry,
        locationCity = locationCity,
        locationStateProvince = locationStateProvince,
        locationZipCode = locationZipCode,
        contentFormat = contentFormat
    )
}

/**
 * Takes identity, location and content format from the argument; index, statuses, session name,
 * map URL and stream URL get fixed values.
 */
fun BookedClassDialogArgument.toDomain(): ClassDetails {
    val classId: Long = this.classId
    val classTypeId: Long = this.classTypeId
    val classDescriptionId: Long = this.classDescriptionId
    val className: String = this.className
    val classDescription: String = this.classDescription
    val classIndex = 0
    // The site id was stored as text, and toInt throws NumberFormatException when that text is not
    // a valid Int.
    val locationSiteId: Int = this.locationSiteId.toInt()
    val locationSiteLocationId: Int = this.locationSiteLocationId
    val locationMasterLocationId: Long = this.locationMasterLocationId
    val address = Address2(
        country = this.locationCountry,
        address = this.locationAddress,
        state = this.locationStateProvince,
        city = this.locationCity,
        zipCode = this.locationZipCode
    )
    val locationTimeZone = ZoneId.of(this.locationTimeZoneId)
    val session = ClassSession(
        siteId = locationSiteId,
        siteLocationId = locationSiteLocationId,
        masterLocationId = locationMasterLocationId,
        name = "",
        address = address,
        locationName = this.locationName,
        mapUrl = "",
        timeZoneId = locationTimeZone
    )
    // Equal start and end mark a date without a time range
    val dateTime: BookingDateTime =
        if (this.startDateTimeInSeconds == this.endDateTimeInSeconds) {
            // Read back in UTC, the same offset the forward mapping used, so the calendar day
            // survives whatever the location zone is; for example, 86400 in both fields gives the
            // day after the epoch day.
            val date = Instant.ofEpochSecond(this.startDateTimeInSeconds)
                .atZone(ZoneOffset.UTC)
                .toLocalDate()
            BookingDateTime.DateOnly(date)
        } else {
            // Both ends are placed in the location's zone rather than the zone the original times
            // carried; start 3600 and end 7200 give a one-hour range.
            val start = Instant.ofEpochSecond(this.startDateTimeInSeconds)
                .atZone(ZoneId.of(this.locationTimeZoneId))
            val end = Instant.ofEpochSecond(this.endDateTimeInSeconds)
                .atZone(ZoneId.of(this.locationTimeZoneId))
            BookingDateTime.TimeRange(start, end)
        }

    // Fixed values: no session status, no trainer checkout, a ClassState built from 0 and false,
    // and an empty stream URL.
    val sessionStatus = SessionStatus.None
    val checkoutResult = CheckoutResult.NoTrainer
    val status = ClassStatus.ClassState(0L, false)
    val streamUrl = ""
    val contentFormat: ContentFormat = this.contentFormat

    return ClassDetails(
        classId = classId,
        classTypeId = classTypeId,
        classDescriptionId = classDescriptionId,
        className = className,
        classDescription = classDescription,
        classIndex = classIndex,
        location = session,
        dateTime = dateTime,
        sessionStatus = sessionStatus,
        checkoutResult = checkoutResult,
        status = status,
        streamUrl = streamUrl,
        contentFormat = contentFormat
    )
}
