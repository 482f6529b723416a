/*
 * Maps visit entities into presentation models for the upcoming and previous visit lists, and
 * builds the empty-state content for the upcoming list. Both visit mappers share the date, time,
 * time zone, duration and staff helpers. Each of those helpers branches on whether the booking has
 * a time range or only a date. The upcoming mapper reads waitlist, read-only and livestream
 * details from live schedule items, while the previous mapper picks a review action from the
 * visit's previous status. Labels and text come from string resources, so every mapper that
 * produces text needs a Context.
 */
package com.weldaza.fma.feature.profile.presentation.mappers

import android.content.Context
import com.weldaza.fma.util.datetime.format.DateConfig
import com.weldaza.fma.util.datetime.format.DateFormatUtils
import com.weldaza.fma.util.datetime.format.DurationFormatter
import com.weldaza.fma.util.datetime.format.TimeZoneFormatter
import com.weldaza.fma.core.visit.BookingDateTime.DateOnly
import com.weldaza.fma.core.visit.BookingDateTime.TimeRange
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.core.visit.ScheduleItem
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.core.visit.VisitRecord
import com.weldaza.fma.feature.profile.presentation.DirectionState
import com.weldaza.fma.feature.profile.presentation.EmptyVisitState
import com.weldaza.fma.feature.profile.presentation.ExploreAction
import com.weldaza.fma.feature.profile.presentation.PreviousVisitPresentation
import com.weldaza.fma.feature.profile.presentation.PreviousVisitStatus
import com.weldaza.fma.feature.profile.presentation.UpcomingVisitPresentation
import com.weldaza.fma.feature.profile.presentation.action.ButtonLabel.Cancel as CancelLabel
import com.weldaza.fma.feature.profile.presentation.action.ButtonLabel.EmptyLabel as EMPTY
import com.weldaza.fma.feature.profile.presentation.action.ButtonLabel.EditReview as EditReviewLabel
import com.weldaza.fma.feature.profile.presentation.action.ButtonLabel.OpenLivestream as OpenLivestreamLabel
import com.weldaza.fma.feature.profile.presentation.action.ButtonLabel.RateAndReview as RateAndReviewLabel
import java.time.ZoneId
import com.weldaza.yogaroom.R
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Locale

/**
 * Only live schedule items carry visit details. For other items liveDetails is null, so record
 * falls back to NotRecorded, the waitlist text is empty, read-only is false and there is no
 * livestream.
 */
internal fun VisitEntity.toUpcomingVisitPresentation(context: Context): UpcomingVisitPresentation {
    val scheduleItem = scheduleItem
    val liveDetails =
        (scheduleItem as? ScheduleItem.VisitTypeLive)
            ?.visit
    val record = liveDetails?.record ?: VisitRecord.NotRecorded
    val waitlistEntry = (record as? VisitRecord.Waitlisted)
        ?.waitlist
    // A missing waitlist maps to 0, so the check below treats it like having no position. Zero or
    // negative positions also give an empty string, while position 3 gives "#3".
    val waitlistPosition = waitlistEntry?.position ?: 0
    // Waitlist position shown as "#n", empty when there is no position
    val waitlistString =
        if (waitlistPosition > 0) {
            String.format(
                Locale.getDefault(),
                "#%1\$d",
                waitlistPosition
            )
        } else {
            ""
        }
    val livestream = liveDetails
        ?.contentFormat as? ContentFormat.Livestream
    val liveLink = livestream?.url
    // Cancellability is read from whichever branch of the schedule item is present, so both live
    // and other visits get a Cancel label.
    val cancellabilityStatus = when (scheduleItem) {
        is ScheduleItem.VisitTypeLive -> scheduleItem.visit.cancellability
        is ScheduleItem.VisitTypeOther -> scheduleItem.entity.cancellability
    }
    // Arguments are positional, so their order must match the presentation constructor. The
    // livestream button appears only for an unrecorded visit whose content format is Livestream.
    // Otherwise the EMPTY label is used.
    return UpcomingVisitPresentation(
        toDisplayDate(),
        toDisplayTime(context),
        toDisplayTimeZone(),
        toDisplayDuration(),
        waitlistString,
        name,
        getStaffDescription(context),
        liveDetails?.isReadOnly ?: false,
        location.name,
        CancelLabel(cancellabilityStatus, context),
        if (record == VisitRecord.NotRecorded && livestream != null) OpenLivestreamLabel(liveLink, context) else EMPTY
    )
}

internal fun VisitEntity.toPreviousVisitPresentation(context: Context): PreviousVisitPresentation {
    // NoReview offers rate-and-review, Reviewed offers editing, and NotEligible gets no button.
    // The same status is also passed through unchanged as the status field.
    val label = when (val status = previousStatus) {
        is PreviousVisitStatus.NoReview -> RateAndReviewLabel(context)
        is PreviousVisitStatus.Reviewed -> EditReviewLabel(context)
        is PreviousVisitStatus.NotEligible -> EMPTY
    }
    return PreviousVisitPresentation(
        startDate = this.toDisplayDate(),
        startTime = this.toDisplayTime(context),
        timeZone = this.toDisplayTimeZone(),
        duration = this.toDisplayDuration(),
        className = name,
        staffName = getStaffDescription(context),
        locationName = location.name,
        action = label,
        status = previousStatus
    )
}

/**
 * All three texts, including the explore link label, come from string resources.
 */
internal fun DirectionState.Empty.toPresentation(context: Context): EmptyVisitState {
    return EmptyVisitState(
        context.getString(R.string.profile_schedule_upcoming_empty_header),
        context.getString(R.string.profile_schedule_upcoming_empty_subheader),
        ExploreAction.ExploreActionLink(context.getString(R.string.profile_schedule_upcoming_empty_button_action_label)),
    )
}

/**
 * Assigned and substitute trainers produce the same text: first and last name joined by one space,
 * inserted into the instructor string. No trainer gives an empty string.
 */
internal fun VisitEntity.getStaffDescription(context: Context): String = when (val result = checkoutResult) {
    is CheckoutResult.AssignedTrainer -> context.getString(R.string.profile_schedule_visit_instructor, "${result.staff.firstName} ${result.staff.lastName}")
    is CheckoutResult.SubstituteTrainer -> context.getString(R.string.profile_schedule_visit_instructor, "${result.staff.firstName} ${result.staff.lastName}")
    is CheckoutResult.NoTrainer -> ""
}

/**
 * The start instant is moved into the location's time zone before formatting, so the label
 * reflects where the class is held. Date-only bookings yield null, which becomes an empty string.
 */
internal fun VisitEntity.toDisplayTimeZone(): String {
    return bookingDateTime.let { bookingDateTime ->
        when (bookingDateTime) {
            is TimeRange -> TimeZoneFormatter.format(
                bookingDateTime.start
                    .withZoneSameInstant(this.location
                    .timeZone)
            )
            is DateOnly -> null
        }
    } ?: ""
}

/**
 * A timed visit stays upcoming until its end passes, so a class in progress still counts. A
 * date-only visit counts only when its date is strictly after today's date, so a date-only visit
 * booked for today is not upcoming.
 */
internal fun VisitEntity.isUpcoming(): Boolean {
    return this.bookingDateTime.let { dateTime ->
        when (dateTime) {
            is TimeRange -> dateTime.end.isAfter(ZonedDateTime.now())
            is DateOnly -> dateTime.date.isAfter(LocalDate.now())
        }
    }
}

/**
 * A timed visit is formatted from its start in the start's own zone, with no conversion to the
 * location zone. A date-only visit uses start of day in the device's default zone.
 */
internal fun VisitEntity.toDisplayDate(): String {
    return bookingDateTime.let { dateTime ->
        when (dateTime) {
            is TimeRange ->
                DateFormatUtils.formatDate(
                    dateTime.start,
                    DateConfig.getDateFormat()
                )
            is DateOnly ->
                DateFormatUtils.formatDate(
                    dateTime.date.atStartOfDay(ZoneId.systemDefault()),
                    DateConfig.getDateFormat()
                )
        }
    } ?: ""
}

/**
 * Date-only bookings have no clock time, so they show the "time TBD" resource string instead.
 */
internal fun VisitEntity.toDisplayTime(context: Context): String {
    return this.bookingDateTime
        .let { dateTime ->
            when (dateTime) {
                is TimeRange ->
                    DateFormatUtils.formatTime(
                        dateTime.start,
                        DateConfig.getTimeFormat(),
                        false
                    )
                is DateOnly -> context.getString(R.string.enrollment_time_tbd)
            }
        } ?: ""
}

/**
 * The formatted span from start to end is wrapped in parentheses. Date-only bookings give an empty
 * string.
 */
internal fun VisitEntity.toDisplayDuration(): String {
    return bookingDateTime.let { dateTime ->
        when (dateTime) {
            is TimeRange -> "(${DurationFormatter.format(dateTime.start, dateTime.end)})"
            is DateOnly -> null
        }
    } ?: ""
}
