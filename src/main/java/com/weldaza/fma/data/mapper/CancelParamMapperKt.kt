/*
 * Builds cancel request parameters from a visit, converting the numeric site id to a string for
 * each request.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.ScheduleItem
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.core.visit.VisitRecord
import com.weldaza.fma.feature.profile.params2.CancelAppointmentParam
import com.weldaza.fma.feature.profile.params2.CancelClassParam
import com.weldaza.fma.feature.profile.params2.CancelWaitlistParam

/**
 * The visit id is sent as the appointment id.
 */
fun VisitEntity.toCancelAppointmentParam(): CancelAppointmentParam {
    return CancelAppointmentParam(
        appointmentId = visitId,
        siteId = siteId.toString()
    )
}

fun VisitEntity.toCancelClassParam(): CancelClassParam {
    return CancelClassParam(
        siteId = siteId.toString(),
        visitId = visitId
    )
}

/**
 * Only valid for live visits whose record is Waitlisted. Any other shape throws
 * IllegalStateException, so callers must check the visit type first.
 */
fun VisitEntity.toCancelWaitlistParam(): CancelWaitlistParam {
    val schedule = (scheduleItem as? ScheduleItem.VisitTypeLive)?.visit ?: throw IllegalStateException()

    val item = schedule.record as? VisitRecord.Waitlisted
        ?: throw IllegalStateException()

    return CancelWaitlistParam(
        waitlistId = item.waitlist.id,
        siteId = siteId.toString()
    )
}
