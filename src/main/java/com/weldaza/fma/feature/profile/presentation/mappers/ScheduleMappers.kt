package com.weldaza.fma.feature.profile.presentation.mappers

import android.content.Context
import com.weldaza.fma.common.date.format.DateConfig
import com.weldaza.fma.common.date.format.DateFormatUtils
import com.weldaza.fma.common.date.format.DurationFormatter
import com.weldaza.fma.common.date.format.TimeZoneFormatter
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
import com.weldaza.fma.feature.profile.presentation.VisitActionButton.Label.CancelLabel
import com.weldaza.fma.feature.profile.presentation.VisitActionButton.Label.EMPTY
import com.weldaza.fma.feature.profile.presentation.VisitActionButton.Label.EditReviewLabel
import com.weldaza.fma.feature.profile.presentation.VisitActionButton.Label.OpenLivestreamLabel
import com.weldaza.fma.feature.profile.presentation.VisitActionButton.Label.RateAndReviewLabel
import com.weldaza.yogaroom.R
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Locale

internal fun VisitEntity.toUpcomingVisitPresentation(context: Context): UpcomingVisitPresentation {
    val scheduleItem = scheduleItem()
    val liveDetails =
        scheduleItem.safeAs<ScheduleItem.VisitTypeLive>()
            ?.details()
    val record = liveDetails?.record() ?: VisitRecord.NotRecorded
    val waitlistEntry = record.safeAs<VisitRecord.Waitlisted>()
        ?.entry()
    val waitlistPosition = waitlistEntry?.position() ?: 0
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
        ?.contentFormat()
        .safeAs<ContentFormat.Livestream>()
    val liveLink = livestream?.url()
    val cancellabilityStatus = when (scheduleItem) {
        is ScheduleItem.VisitTypeLive -> scheduleItem.details().cancellability()
        is ScheduleItem.VisitTypeOther -> scheduleItem.details().cancellability()
    }
    return UpcomingVisitPresentation(
        toDisplayDate(),
        toDisplayTime(context),
        toDisplayTimeZone(),
        toDisplayDuration(),
        waitlistString,
        title(),
        getStaffDescription(context),
        liveDetails?.isCancellable() ?: false,
        location().name(),
        CancelLabel(cancellabilityStatus, context),
        if (record == VisitRecord.NotRecorded && livestream != null) OpenLivestreamLabel(liveLink, context) else EMPTY
    )
}

internal fun VisitEntity.toPreviousVisitPresentation(context: Context): PreviousVisitPresentation {
    val label = when (val status = previousVisitStatus()) {
        is PreviousVisitStatus.RateAndReview -> RateAndReviewLabel(context)
        is PreviousVisitStatus.EditReview -> EditReviewLabel(context)
        is PreviousVisitStatus.Empty -> EMPTY
    }
    return PreviousVisitPresentation(
        date = this.toDisplayDate(),
        startTime = this.toDisplayTime(context),
        timeZone = this.toDisplayTimeZone(),
        duration = this.toDisplayDuration(),
        title = title(),
        instructorName = getStaffDescription(context),
        location = location().name(),
        actionButtonLabel = label,
        status = previousVisitStatus()
    )
}

internal fun DirectionState.EmptyState.toPresentation(context: Context): EmptyVisitState {
    return EmptyVisitState(
        context.getString(R.string.profile_schedule_upcoming_empty_header),
        context.getString(R.string.profile_schedule_upcoming_empty_subheader),
        ExploreAction.ExploreActionLink(context.getString(R.string.profile_schedule_upcoming_empty_button_action_label)),
    )
}

internal fun VisitEntity.getStaffDescription(context: Context): String = when (val result = checkoutResult()) {
    is CheckoutResult.AssignedTrainer -> context.getString(R.string.profile_schedule_visit_instructor, result.staff().fullName())
    is CheckoutResult.AssignedStaff -> context.getString(R.string.profile_schedule_visit_instructor, result.staff().fullName())
    is CheckoutResult.Unassigned -> ""
}

internal fun VisitEntity.toDisplayTimeZone(): String {
    return bookingDateTime().let { bookingDateTime ->
        when (bookingDateTime) {
            is TimeRange -> TimeZoneFormatter.format(
                bookingDateTime.start()
                    .toInstant(),
                this.location()
                    .timeZone().id
            )
            is DateOnly -> null
        }
    } ?: ""
}

internal fun VisitEntity.isUpcoming(): Boolean {
    return this.bookingDateTime().let { dateTime ->
        when (dateTime) {
            is TimeRange -> dateTime.end().isAfter(ZonedDateTime.now())
            is DateOnly -> dateTime.date().isAfter(LocalDate.now())
        }
    }
}

internal fun VisitEntity.toDisplayDate(): String {
    return bookingDateTime().let { dateTime ->
        when (dateTime) {
            is TimeRange ->
                DateFormatUtils.formatDateTime(
                    dateTime.start(),
                    DateConfig.current()
                )
            is DateOnly ->
                DateFormatUtils.formatDate(
                    dateTime.date(),
                    DateConfig.current()
                )
        }
    } ?: ""
}

internal fun VisitEntity.toDisplayTime(context: Context): String {
    return this.bookingDateTime()
        .let { dateTime ->
            when (dateTime) {
                is TimeRange ->
                    DateFormatUtils.formatTime(
                        dateTime.start(),
                        showTimeZone = false
                    )
                is DateOnly -> context.getString(R.string.enrollment_time_tbd)
            }
        } ?: ""
}

internal fun VisitEntity.toDisplayDuration(): String {
    return bookingDateTime().let { dateTime ->
        when (dateTime) {
            is TimeRange -> "(${DurationFormatter.format(dateTime.start(), dateTime.end())})"
            is DateOnly -> null
        }
    } ?: ""
}
