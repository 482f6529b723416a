package com.weldaza.fma.core.data.remote.model

import com.galrelor.domain.Rating

/**
 * A module of the home-module API by its kind: the member's visit [VisitDetails.visitId] of an appointment or a class
 * with her review, a class list of videos, a booked appointment or a class enrollment with its status and cancellation
 * policy ("EarlyCancellable", "LateCancellable", "NotCancellable"), her waitlist, a message, or none.
 */
sealed class RemoteModule {
    /**
     * An appointment visit with the member's review; BookingDetails is the same for a class.
     */
    data class VisitDetails(val visitId: Long?, val review: Rating?, val appointment: AppointmentDto?) : RemoteModule()

    data class BookingDetails(val visitId: Long?, val review: Rating?, val classDto: ClassDto?) : RemoteModule()

    data class ClassList(val videoModules: List<VideoModuleDto>?) : RemoteModule()

    /**
     * The status and cancellationPolicy are kept as the API's raw text.
     */
    data class Booked(
        val visitId: Long?,
        val status: String?,
        val cancellationPolicy: String?,
        val appointment: AppointmentDto?
    ) : RemoteModule()

    data class Enrollment(
        val visitId: Long?,
        val status: String?,
        val cancellationPolicy: String?,
        val classDto: ClassDto?
    ) : RemoteModule()

    object None : RemoteModule()

    object Empty : RemoteModule()

    /**
     * The waitlisted flag may be missing, as may the class list.
     */
    data class Waitlist(val waitlisted: Boolean?, val classes: List<ClassDto>?) : RemoteModule()

    data class Message(val title: String?, val message: String?) : RemoteModule()
}
