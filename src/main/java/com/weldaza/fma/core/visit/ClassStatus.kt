package com.weldaza.fma.core.visit

/**
 * The member's standing with a class: open to book, closed to online booking, waitlist,
 * the reasons it can't be booked, booked ([ClassState]) or on its waitlist ([LiveStreamStatus]).
 */
sealed class ClassStatus {
    /**
     * The class mapper picks in this order: CanceledStatus, ClassState, LiveStreamStatus,
     * WaitlistStatus, FullStatus, ClosedStatus, then OpenStatus. It never produces the other
     * statuses.
     */
    object OpenStatus : ClassStatus()
    object ClosedStatus : ClassStatus()
    object WaitlistStatus : ClassStatus()
    object WaitlistAvailableStatus : ClassStatus()
    object FullStatus : ClassStatus()
    object PrereqsNotMetStatus : ClassStatus()
    object BookingConflictStatus : ClassStatus()
    object CanceledStatus : ClassStatus()
    object OutsideBookingWindowStatus : ClassStatus()
    object OverlappingWaitlistRestrictedStatus : ClassStatus()
    object OnlineBookingUnavailableStatus : ClassStatus()

    /** Booked: [id] is the visit. */
    data class ClassState(val id: Long, val isCheckedIn: Boolean) : ClassStatus()

    /** On the waitlist. */
    data class LiveStreamStatus(val waitlistEntryId: Long) : ClassStatus()
}
