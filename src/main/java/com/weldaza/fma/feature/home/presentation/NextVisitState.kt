package com.weldaza.fma.feature.home.presentation

import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.core.visit.Staff2
import com.weldaza.fma.util.datetime.format.DateConfig
import com.weldaza.fma.util.datetime.format.DateFormatUtils
import java.time.ZonedDateTime

/**
 * The next visit card's visit: the visit [visitId] of the class instance or appointment [bookingId] at the site
 * [siteId], its instructors first in [attendees], and what the member may do with it.
 */
data class NextVisitState(
    val visitId: Long,
    val visitType: VisitType,
    val bookingId: Long,
    val contentFormat: ContentFormat,
    val name: String,
    val dateTime: BookingDateTime,
    val siteId: Long,
    val locationId: Long,
    val status: String,
    val attendees: List<Staff2>,
    val visitAction: VisitAction
) {
    /** The card's first line: what is booked. */
    val title: String
        get() = name

    /** When it is: the day and start time, or the day alone when the time isn't set. */
    val subtitle: String
        get() = when (val time = dateTime) {
            is BookingDateTime.DateOnly -> DateFormatUtils.formatDateRange(time.date, time.date)
            is BookingDateTime.TimeRange -> "${DateFormatUtils.formatDate(time.start, DateConfig.getDateFormat())} " +
                DateFormatUtils.formatTime(time.start, DateConfig.getTimeFormat(), false)
        }

    /**
     * The first attendee's name, or null when there are none. Trimmed, so an empty first or last
     * name leaves no stray space.
     */
    val staffName: String?
        get() = attendees.firstOrNull()?.let { "${it.firstName} ${it.lastName}".trim() }

    val staffImageUrl: String?
        get() = attendees.firstOrNull()?.imageUrl

    /**
     * A waitlist entry always gives NOT_CANCELLABLE.
     */
    val cancelPolicy: CancelPolicy
        get() = (visitAction as? VisitAction.Booked)?.cancelPolicy ?: CancelPolicy.NOT_CANCELLABLE

    /**
     * False for a day-only visit, which has no end. Read against the current clock on every call,
     * so it can change between calls.
     */
    val isLiveStreamEnded: Boolean
        get() = (dateTime as? BookingDateTime.TimeRange)?.end?.isBefore(ZonedDateTime.now()) ?: false

    /**
     * Stays true once the start has passed, after the end too; check [isLiveStreamEnded] as well.
     */
    val isLiveStreamJoinable: Boolean
        get() = (dateTime as? BookingDateTime.TimeRange)?.start?.isBefore(ZonedDateTime.now()) ?: false
}
