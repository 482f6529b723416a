package com.weldaza.fma.core.visit

import com.galrelor.domain.ProgramType
import com.weldaza.fma.feature.profile.presentation.PreviousVisitStatus
import java.time.ZonedDateTime

/**
 * A visit of the signed-in user: a class she is booked into (or an appointment) at the site [siteId], and whether she
 * checked in; its [location], teacher ([checkoutResult]), its class or appointment ([scheduleItem]) and, once past,
 * whether she can rate it ([previousStatus]).
 */
data class VisitEntity(
    val visitId: Long,
    val name: String,
    val siteId: Long,
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime,
    val signedIn: Boolean,
    val programType: ProgramType = ProgramType.CLASS,
    val location: VisitLocation = VisitLocation("", startDateTime.zone, null),
    val checkoutResult: CheckoutResult = CheckoutResult.NoTrainer,
    val scheduleItem: ScheduleItem = ScheduleItem.VisitTypeLive(LiveVisit(visitId)),
    var previousStatus: PreviousVisitStatus = PreviousVisitStatus.NotEligible
) {
    /** When the visit takes place. */
    val bookingDateTime: BookingDateTime get() = BookingDateTime.TimeRange(startDateTime, endDateTime)

    /**
     * A visit ending exactly now counts as ended; each read calls now(), so two reads can differ.
     */
    val isEnded: Boolean get() = !endDateTime.isAfter(ZonedDateTime.now())

    /**
     * In progress from its start, inclusive, until its end. With a 10:00 to 11:00 class, it is in
     * progress at 10:00 and ended at 11:00.
     */
    val isInProgress: Boolean get() = !isEnded && !startDateTime.isAfter(ZonedDateTime.now())
}
