package com.weldaza.fma.core.visit

/** The member's booking of a class: booked, or on its waitlist at [Waitlisted.waitlist]. */
sealed class VisitRecord {
    object NotRecorded : VisitRecord()

    /**
     * Only this state carries a waitlist entry; WaitlistChecker tests for it.
     */
    data class Waitlisted(val waitlist: WaitlistEntry) : VisitRecord()
}

/** An entry [id] of a class's waitlist, at [position] (from 1). */
data class WaitlistEntry(val id: Long, val position: Int)
