/*
 * Turns home-module visit records into the two screen states. Past classes and appointments become
 * a LastVisitState with a preformatted date string, while upcoming ones become a NextVisitState
 * that keeps the raw booking date. The NextVisit and LastVisit dispatchers pick the class or
 * appointment mapper by runtime type. The Upcoming and PastVisit wrappers only unwrap their inner
 * visit before dispatching.
 */
package com.weldaza.fma.feature.home.presentation.mapper

import com.weldaza.fma.Application
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.core.visit.HomeModule
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.util.datetime.format.DateConfig
import com.weldaza.fma.util.datetime.format.DateFormatUtils
import com.weldaza.yogaroom.R

/**
 * The image is the first mapped attendee's, or null when there are no attendees. The three review
 * fields all become null when review is absent, and the whole review object is also passed
 * through.
 */
internal fun HomeModule.LastAppointment.toLastVisitState(): LastVisitState = LastVisitState(
    visitId = visitId,
    locationId = booking.location.siteLocationId.toLong(),
    bookingId = booking.id,
    type = LastVisitState.Type.APPOINTMENT,
    status = booking.status.toStatusLabel(),
    name = booking.name,
    // Date-only bookings have no start time yet, so the time part is shown as to be decided
    dateTime = when (val bk = booking.dateTime) {
        is BookingDateTime.DateOnly -> "${DateFormatUtils.formatDateRange(bk.date, bk.date)} | ${Application.requireInstance().getString(R.string.enrollment_time_tbd)}"
        is BookingDateTime.TimeRange -> "${DateFormatUtils.formatDate(bk.start, DateConfig.getDateFormat())} | ${DateFormatUtils.formatTime(bk.start, DateConfig.getTimeFormat(), false)}"
    },
    imageUrl = attendees.toAttendees().firstOrNull()?.imageUrl,
    reviewId = review?.id,
    reviewRating = review?.rating,
    reviewComment = review?.reviewText,
    visit = toVisitEntity(),
    review = review,
)

/**
 * This is the same mapping as for appointments except for the CLASS type. A time range shows only
 * its start date and start time, so the end of the range is never displayed.
 */
internal fun HomeModule.LastClass.toLastVisitState(): LastVisitState = LastVisitState(
    visitId = visitId,
    locationId = booking.location.siteLocationId.toLong(),
    bookingId = booking.id,
    type = LastVisitState.Type.CLASS,
    status = booking.status.toStatusLabel(),
    name = booking.name,
    dateTime = when (val bk = booking.dateTime) {
        is BookingDateTime.DateOnly -> "${DateFormatUtils.formatDateRange(bk.date, bk.date)} | ${Application.requireInstance().getString(R.string.enrollment_time_tbd)}"
        is BookingDateTime.TimeRange -> "${DateFormatUtils.formatDate(bk.start, DateConfig.getDateFormat())} | ${DateFormatUtils.formatTime(bk.start, DateConfig.getTimeFormat(), false)}"
    },
    imageUrl = attendees.toAttendees().firstOrNull()?.imageUrl,
    reviewId = review?.id,
    reviewRating = review?.rating,
    reviewComment = review?.reviewText,
    visit = toVisitEntity(),
    review = review,
)

/**
 * Appointments are always marked in person whatever the booking holds. The date stays a
 * BookingDateTime for the screen to format.
 */
internal fun HomeModule.NextAppointment.toPresentation(): NextVisitState = NextVisitState(
    visitId = visitId,
    visitType = VisitType.APPOINTMENT,
    bookingId = booking.id,
    contentFormat = ContentFormat.InPerson,
    name = booking.name,
    dateTime = booking.dateTime,
    siteId = booking.location.siteId.toLong(),
    locationId = booking.location.siteLocationId.toLong(),
    status = booking.status.toStatusLabel(),
    attendees = attendees.toAttendees(),
    visitAction = actions.toActions(),
)

/**
 * Unlike appointments, classes carry the booking's own content format.
 */
internal fun HomeModule.NextClass.toPresentation(): NextVisitState = NextVisitState(
    visitId = visitId,
    visitType = VisitType.CLASS,
    bookingId = booking.id,
    contentFormat = booking.format,
    name = booking.name,
    dateTime = booking.dateTime,
    siteId = booking.location.siteId.toLong(),
    locationId = booking.location.siteLocationId.toLong(),
    status = booking.status.toStatusLabel(),
    attendees = attendees.toAttendees(),
    visitAction = actions.toActions(),
)

/**
 * The when has no else branch, so both subtypes must be listed for it to compile, and a new
 * NextVisit subtype needs a branch here.
 */
internal fun HomeModule.NextVisit.toPresentation(): NextVisitState = when (this) {
    is HomeModule.NextClass -> toPresentation()
    is HomeModule.NextAppointment -> toPresentation()
}

/**
 * Unwraps the upcoming visit and hands it to the dispatcher above.
 */
internal fun HomeModule.Upcoming.toPresentation(): NextVisitState = visit.toPresentation()

/**
 * This is the same exhaustive runtime-type dispatch, applied to past visits.
 */
internal fun HomeModule.LastVisit.toLastVisitState(): LastVisitState = when (this) {
    is HomeModule.LastClass -> toLastVisitState()
    is HomeModule.LastAppointment -> toLastVisitState()
}

internal fun HomeModule.PastVisit.toLastVisitState(): LastVisitState = visit.toLastVisitState()
