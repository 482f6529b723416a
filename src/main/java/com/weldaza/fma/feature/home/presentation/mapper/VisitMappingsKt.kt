package com.weldaza.fma.feature.home.presentation.mapper

import com.weldaza.fma.Application
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.core.visit.HomeModule
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.shared.util.date.DateConfig
import com.weldaza.fma.shared.util.date.DateFormatUtils
import com.weldaza.yogaroom.R

internal fun HomeModule.LastAppointment.toLastVisitState(): LastVisitState = LastVisitState(
    visitId = visitId,
    locationId = booking.location.id,
    bookingId = booking.id,
    type = LastVisitState.Type.APPOINTMENT,
    status = booking.status.toStatusLabel(),
    name = booking.name,
    // Date-only bookings have no start time yet, so the time part is shown as to be decided
    dateTime = when (val bk = booking.dateTime) {
        is BookingDateTime.DateOnly -> "${DateFormatUtils.formatDate(bk.date, DateConfig.locale())} | ${Application.getInstance().getString(R.string.enrollment_time_tbd)}"
        is BookingDateTime.TimeRange -> "${DateFormatUtils.formatStartDate(bk.start, DateConfig.locale())} | ${DateFormatUtils.formatTime(bk.start)}"
    },
    reviewId = review?.id,
    reviewRating = review?.rating,
    reviewComment = review?.comment,
)

internal fun HomeModule.LastClass.toLastVisitState(): LastVisitState = LastVisitState(
    visitId = visitId,
    locationId = booking.location.id,
    bookingId = booking.id,
    type = LastVisitState.Type.CLASS,
    status = booking.status.toStatusLabel(),
    name = booking.name,
    dateTime = when (val bk = booking.dateTime) {
        is BookingDateTime.DateOnly -> "${DateFormatUtils.formatDate(bk.date, DateConfig.locale())} | ${Application.getInstance().getString(R.string.enrollment_time_tbd)}"
        is BookingDateTime.TimeRange -> "${DateFormatUtils.formatStartDate(bk.start, DateConfig.locale())} | ${DateFormatUtils.formatTime(bk.start)}"
    },
    reviewId = review?.id,
    reviewRating = review?.rating,
    reviewComment = review?.comment,
)

internal fun HomeModule.NextAppointment.toPresentation(): NextVisitState = NextVisitState(
    visitId = visitId,
    type = VisitType.APPOINTMENT,
    bookingId = booking.id,
    format = ContentFormat.InPerson,
    name = booking.name,
    dateTime = booking.dateTime,
    locationId = booking.location.id,
    status = booking.status.toStatusLabel(),
    attendees = attendees.toAttendees(),
    actions = actions.toActions(),
)

internal fun HomeModule.NextClass.toPresentation(): NextVisitState = NextVisitState(
    visitId = visitId,
    type = VisitType.CLASS,
    bookingId = booking.id,
    format = booking.format,
    name = booking.name,
    dateTime = booking.dateTime,
    locationId = booking.location.id,
    status = booking.status.toStatusLabel(),
    attendees = attendees.toAttendees(),
    actions = actions.toActions(),
)
