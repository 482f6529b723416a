/*
 * Turns home-module DTOs from the API into HomeModule values by dispatching on the DTO's type
 * string. The visit kinds are built by toNextVisit and toLastVisit, which share toBooking and
 * toAttendees over the DTO's schedule instance. Upcoming and PastVisit wrap the same objects that
 * NextVisit and LastVisit produce. An unknown type, or a missing visit id or schedule instance,
 * throws IllegalStateException through error() and aborts the mapping of that module.
 */
package com.weldaza.fma.core.domain.mapper

import com.galrelor.domain.FavoriteClass
import com.weldaza.fma.core.data.remote.model.HomeModuleDto
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.HomeModule
import com.weldaza.fma.data.mapper.toDomain
import com.weldaza.fma.data.mapper.toReview

/** A module of the home-module API as the home page shows it; an unknown or incomplete module is an error. */
fun HomeModuleDto.toDomain(): HomeModule = when (type) {
    "CustomMessage" -> HomeModule.CustomMessage(title.orEmpty(), message.orEmpty())
    "DeepLink" -> HomeModule.DeepLink
    "UpcomingClasses" -> HomeModule.UpcomingClasses(classes.orEmpty().map { it.toClassDetails() })
    "NewVideos" -> HomeModule.NewVideos(videos.orEmpty().map { it.toDomain() })
    "NextVisit" -> toNextVisit()
    "Upcoming" -> HomeModule.Upcoming(toNextVisit())
    "LastVisit" -> toLastVisit()
    "PastVisit" -> HomeModule.PastVisit(toLastVisit())
    else -> error("Unknown home module $type")
}

private fun HomeModuleDto.toNextVisit(): HomeModule.NextVisit {
    // visitId and scheduleInstance are both required, and either one being null throws before
    // anything is built.
    val visitId = visitId ?: error("visitId is required")
    val instance = scheduleInstance ?: error("scheduleInstance is required")
    // A null cancellationPolicy becomes an empty string, while waitlistEntryId stays null when the
    // member is not on a waitlist.
    val actions = HomeModule.VisitActions(cancellationPolicy.orEmpty(), waitlistEntryId)
    // Only the exact string "Appointment" yields NextAppointment; any other visitType, null
    // included, becomes NextClass.
    return when (visitType) {
        "Appointment" -> HomeModule.NextAppointment(visitId, instance.toBooking(), instance.toAttendees(), actions)
        else -> HomeModule.NextClass(visitId, instance.toBooking(), instance.toAttendees(), actions)
    }
}

private fun HomeModuleDto.toLastVisit(): HomeModule.LastVisit {
    val visitId = visitId ?: error("visitId is required")
    val instance = scheduleInstance ?: error("scheduleInstance is required")
    // Same rule as for the next visit, and review is mapped only when present, so a visit without
    // one keeps a null review.
    return when (visitType) {
        "Appointment" -> HomeModule.LastAppointment(visitId, instance.toBooking(), instance.toAttendees(), review?.toReview())
        else -> HomeModule.LastClass(visitId, instance.toBooking(), instance.toAttendees(), review?.toReview())
    }
}

/**
 * The booking's id, name, location, time, status and format are copied from the ClassDetails that
 * the favorite class maps to.
 */
private fun FavoriteClass.toBooking(): HomeModule.Booking = toClassDetails().let {
    HomeModule.Booking(it.classId, it.className, it.location, it.dateTime, it.status, it.contentFormat)
}

/**
 * The result is a one-element list holding the assigned or substitute staff member, or empty for
 * NoTrainer; like toBooking it maps the instance to ClassDetails on its own.
 */
private fun FavoriteClass.toAttendees() = when (val trainer = toClassDetails().checkoutResult) {
    is CheckoutResult.AssignedTrainer -> listOf(trainer.staff)
    is CheckoutResult.SubstituteTrainer -> listOf(trainer.staff)
    CheckoutResult.NoTrainer -> emptyList()
}
