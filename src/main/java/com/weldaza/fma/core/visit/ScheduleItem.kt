package com.weldaza.fma.core.visit

/** What a visit is of: a class ([VisitTypeLive]) or another booking, an appointment ([VisitTypeOther]). */
sealed class ScheduleItem {
    /**
     * A class visit, whose LiveVisit carries its booking, waitlist, format and cancellability.
     */
    data class VisitTypeLive(val visit: LiveVisit) : ScheduleItem()

    /**
     * An appointment has no waitlist record, so WaitlistChecker never counts it as waitlisted.
     */
    data class VisitTypeOther(val entity: OtherVisit) : ScheduleItem()
}

/**
 * The member's place in the class [classId]: booked or on its waitlist ([record]), given in the studio or streamed
 * ([contentFormat]), how it can be cancelled, and whether its substitute teacher is marked ([isReadOnly]).
 */
data class LiveVisit(
    val classId: Long,
    val record: VisitRecord = VisitRecord.NotRecorded,
    val contentFormat: ContentFormat = ContentFormat.InPerson,
    val cancellability: CancellabilityStatus = CancellabilityStatus.Cancellable,
    val isReadOnly: Boolean = false
)

/** An appointment visit [id] and how it can be cancelled. */
data class OtherVisit(
    val id: Long,
    val cancellability: CancellabilityStatus = CancellabilityStatus.Cancellable
)
