package com.weldaza.fma.core.visit.checker

import com.weldaza.fma.core.visit.ScheduleItem
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.core.visit.VisitRecord

/** Whether a visit is a place on a class's waitlist. */
object WaitlistChecker {
    /**
     * Appointments and booked classes give false; only a class with a Waitlisted record gives
     * true.
     */
    fun isWaitlist(visit: VisitEntity): Boolean =
        (visit.scheduleItem as? ScheduleItem.VisitTypeLive)?.visit?.record is VisitRecord.Waitlisted
}
