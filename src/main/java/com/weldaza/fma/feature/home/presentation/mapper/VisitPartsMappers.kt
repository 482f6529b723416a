/*
 * Turns home module visit data into the pieces the home cards show: the staff order, the card's
 * action, a status label and a visit entity for the last visit. Status labels read their strings
 * from the application instance, so that instance must exist when they are built.
 */
package com.weldaza.fma.feature.home.presentation.mapper

import com.weldaza.fma.Application
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.ClassStatus
import com.weldaza.fma.core.visit.HomeModule
import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.core.visit.Staff2
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.feature.home.presentation.CancelPolicy
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.home.presentation.VisitAction
import com.weldaza.yogaroom.R

/** The visit's staff, its instructors before its assistants. */
internal fun List<Staff2>.toAttendees(): List<Staff2> = sortedBy { it.isAssistant }

/**
 * A waitlist entry id wins: the visit maps to Waitlist even when a cancellation policy is also
 * set. Otherwise the policy string must match exactly, so any other value, such as
 * "earlyCancellable", gives NOT_CANCELLABLE.
 */
internal fun HomeModule.VisitActions.toActions(): VisitAction = when {
    waitlistEntryId != null -> VisitAction.Waitlist(waitlistEntryId)
    else -> VisitAction.Booked(
        when (cancellationPolicy) {
            "EarlyCancellable" -> CancelPolicy.EARLY_CANCELLABLE
            "LateCancellable" -> CancelPolicy.LATE_CANCELLABLE
            else -> CancelPolicy.NOT_CANCELLABLE
        }
    )
}

/** The member's standing with the visit as the card labels it. */
internal fun ClassStatus.toStatusLabel(): String = when (this) {
    is ClassStatus.ClassState -> Application.requireInstance()
        .getString(if (isCheckedIn) R.string.class_checked_in else R.string.class_not_checked_in)
    is ClassStatus.LiveStreamStatus -> Application.requireInstance().getString(R.string.home_upcoming_class_waitlisted)
    // Cancelled is a single object matched by equality; every status not matched above gets an
    // empty label.
    ClassStatus.CanceledStatus -> Application.requireInstance().getString(R.string.class_cancelled)
    else -> ""
}

/**
 * Throws IllegalArgumentException when the last visit has no review, so call it only when one
 * exists.
 */
internal fun LastVisitState.toDetails(): Review = requireNotNull(review)

internal fun LastVisitState.toPrompt(): VisitEntity = visit

/** The last visit as a visit of the member: a day-only booking from the start of its day. */
internal fun HomeModule.LastVisit.toVisitEntity(): VisitEntity {
    // A date-only booking takes the start of its day in the location's time zone as both start and
    // end, so the visit has zero length.
    val (start, end) = when (val time = booking.dateTime) {
        is BookingDateTime.TimeRange -> time.start to time.end
        is BookingDateTime.DateOnly -> time.date.atStartOfDay(booking.location.timeZoneId).let { it to it }
    }
    // Only a class state that is checked in counts as signed in; any other status gives false.
    val signedIn = (booking.status as? ClassStatus.ClassState)?.isCheckedIn == true
    return VisitEntity(visitId, booking.name, booking.location.siteId.toLong(), start, end, signedIn)
}
