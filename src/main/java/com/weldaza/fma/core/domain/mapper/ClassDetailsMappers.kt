/*
 * Maps a class from the classes feed to the class details model, resolving its time zone, date,
 * trainer and booking status, and turns such details into device calendar events. The zone is
 * computed once and shared by the session and the date, so the two agree.
 */
package com.weldaza.fma.core.domain.mapper

import com.galrelor.domain.ClassPaymentStatus
import com.galrelor.domain.FavoriteClass
import com.galrelor.domain.Location
import com.galrelor.domain.Staff
import com.weldaza.fma.core.data.calendar.model.CalendarEvent
import com.weldaza.fma.core.visit.Address2
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.ClassDetails
import com.weldaza.fma.core.visit.ClassPaymentInfo
import com.weldaza.fma.core.visit.ClassSession
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.core.visit.SessionStatus
import com.weldaza.fma.core.visit.Staff2
import java.time.ZoneId

/** A class of the site's classes feed as the class details screen shows it. */
fun FavoriteClass.toClassDetails(): ClassDetails {
    val location = location
    // Uses the location's time zone id, or the device's zone when the class has no location or no
    // zone id; ZoneId.of throws on an id it does not know.
    val zone = location?.timezoneId?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
    // Copying the properties into locals lets the null checks below smart-cast them.
    val start = startDateTime
    val end = endDateTime
    return ClassDetails(
        classId = id,
        classTypeId = classTypeId.toLong(),
        classDescriptionId = 0,
        className = name.orEmpty(),
        classDescription = description.orEmpty(),
        classIndex = 0,
        location = location.toClassSession(zone),
        dateTime = if (start == null || end == null || isClassTimeTBD) {
            // A class with a missing time or a TBD time shows only its day: the start's date, else
            // the end's, else today, all in the class zone. A start at 23:30 UTC in a zone five
            // hours ahead falls on the next day.
            BookingDateTime.DateOnly((start ?: end)?.withZoneSameInstant(zone)?.toLocalDate() ?: java.time.LocalDate.now(zone))
        } else {
            BookingDateTime.TimeRange(start.withZoneSameInstant(zone), end.withZoneSameInstant(zone))
        },
        sessionStatus = SessionStatus.None,
        checkoutResult = when {
            // No staff means no trainer, and the substitute flag marks the trainer as a
            // substitute.
            staff == null -> CheckoutResult.NoTrainer
            substitute -> CheckoutResult.SubstituteTrainer(staff.toStaff2())
            else -> CheckoutResult.AssignedTrainer(staff.toStaff2())
        },
        status = when {
            // The checks run in order, so a cancelled class reads as cancelled even when booked,
            // and a booking wins over a waitlist entry.
            isCancelled -> ClassStatus.CanceledStatus
            isBooked -> ClassStatus.ClassState(id, isSignedIn)
            onTheWaitlist() -> ClassStatus.LiveStreamStatus(waitlistID.toLong())
            // A full class offers the waitlist when it is waitlistable and is otherwise full;
            // availability is checked only after these.
            isFull && isWaitlistable -> ClassStatus.WaitlistStatus
            isFull -> ClassStatus.FullStatus
            !isAvailable -> ClassStatus.ClosedStatus
            else -> ClassStatus.OpenStatus
        },
        streamUrl = livestreamUrl.orEmpty(),
        contentFormat = if (isMindbodyLiveStream) ContentFormat.Livestream(livestreamUrl.orEmpty()) else ContentFormat.InPerson,
        capacity = capacity,
        totalBooked = numberRegistered
    )
}

/**
 * Builds the session from a location that may be null, using 0 or an empty string for each missing
 * field; the map url is always empty.
 */
private fun Location?.toClassSession(zone: ZoneId): ClassSession =
    ClassSession(
        siteId = this?.siteId ?: 0,
        siteLocationId = this?.siteLocationId ?: 0,
        masterLocationId = this?.id?.toLong() ?: 0,
        name = this?.studioName.orEmpty(),
        address = Address2(
            country = this?.country.orEmpty(),
            address = this?.address.orEmpty(),
            state = this?.stateProvCode.orEmpty(),
            city = this?.city.orEmpty(),
            zipCode = this?.postalCode.orEmpty()
        ),
        locationName = this?.name.orEmpty(),
        mapUrl = "",
        timeZoneId = zone,
        phone = this?.phone.orEmpty()
    )

/**
 * Staff without a first name use the full name as the first name; the image url is empty and the
 * assistant flag false.
 */
private fun Staff.toStaff2(): Staff2 =
    Staff2(
        id = id,
        firstName = firstName ?: fullName.orEmpty(),
        lastName = lastName.orEmpty(),
        imageUrl = "",
        bio = bio.orEmpty(),
        isAssistant = false
    )

/** Classes as events of the device's calendar. */
fun List<ClassDetails>.toCalendarEvents(): List<CalendarEvent> = map { details ->
    val zone = details.location.timeZoneId
    // A class with only a date becomes an all-day event from midnight UTC of its day to midnight
    // UTC of the next, with UTC as its zone. A timed class keeps its instants and the location's
    // zone.
    val (start, end, allDay) = when (val dateTime = details.dateTime) {
        is BookingDateTime.TimeRange -> Triple(dateTime.start, dateTime.end, false)
        is BookingDateTime.DateOnly -> Triple(
            dateTime.date.atStartOfDay(ZoneId.of("UTC")),
            dateTime.date.plusDays(1).atStartOfDay(ZoneId.of("UTC")),
            true
        )
    }
    CalendarEvent(
        classId = details.classId,
        title = details.className,
        description = details.classDescription,
        location = details.location.locationName,
        startMillis = start.toInstant().toEpochMilli(),
        endMillis = end.toInstant().toEpochMilli(),
        timeZoneId = if (allDay) "UTC" else zone.id,
        isAllDay = allDay
    )
}

/** Whether a pass pays for the class. */
fun ClassPaymentStatus.toClassPaymentInfo(): ClassPaymentInfo = ClassPaymentInfo(isPaid)
