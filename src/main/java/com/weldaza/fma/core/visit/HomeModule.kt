package com.weldaza.fma.core.visit

import com.weldaza.fma.domain.model.Appointment
import com.weldaza.fma.domain.model.CancellationPolicy
import com.weldaza.fma.domain.model.EnrollmentStatus

/**
 * A module of the home page, in the order the home-module API sends them. The home view model
 * turns each into the view model of its card.
 */
sealed class HomeModule {

    /** The studio's own message: a title and its text. */
    data class CustomMessage(val title: String, val message: String) : HomeModule()

    /** No visit booked: a prompt that opens the schedule. */
    object DeepLink : HomeModule()

    /** The classes ahead at the selected location. */
    data class UpcomingClasses(val classes: List<ClassDetails>) : HomeModule()

    /** The studio's newest on-demand videos. */
    data class NewVideos(val videos: List<VideoModuleEntity>) : HomeModule()

    /** The member's next booked visit, the card's first visit. */
    sealed class NextVisit : HomeModule() {
        /**
         * visitId identifies the member's visit, and the mapper requires it. booking.id comes from
         * the scheduled instance's class details, so it is a different id.
         */
        abstract val visitId: Long
        /**
         * The booking's time and status follow the class mapper's rules: the location's zone, a
         * day only when a time is missing, and the status precedence.
         */
        abstract val booking: Booking
        /**
         * This holds at most one entry, the instructor or the substitute of the booked instance.
         * It is empty when nobody is assigned.
         */
        abstract val attendees: List<Staff2>
        /**
         * cancellationPolicy is an empty string when the API omits it. waitlistEntryId is passed
         * through as sent, null included.
         */
        abstract val actions: VisitActions
    }

    /** The next visit is a class (or the member is on its waitlist). */
    data class NextClass(
        override val visitId: Long,
        override val booking: Booking,
        override val attendees: List<Staff2>,
        override val actions: VisitActions
    ) : NextVisit()

    /** The next visit is an appointment. */
    data class NextAppointment(
        override val visitId: Long,
        override val booking: Booking,
        override val attendees: List<Staff2>,
        override val actions: VisitActions
    ) : NextVisit()

    /** A later booked visit, shown on a card like the next visit's. */
    data class Upcoming(val visit: NextVisit) : HomeModule()

    /** The member's last visit, to rate or review. */
    sealed class LastVisit : HomeModule() {
        /**
         * NextVisit and LastVisit subtypes carry the same data. Only the type tells a card whether
         * the visit was a class or an appointment.
         */
        abstract val visitId: Long
        abstract val booking: Booking
        /**
         * The same rule as NextVisit.attendees applies: at most one trainer.
         */
        abstract val attendees: List<Staff2>
        /**
         * This is null when the API sends no review.
         */
        abstract val review: Review?
    }

    /** The last visit was a class. */
    data class LastClass(
        override val visitId: Long,
        override val booking: Booking,
        override val attendees: List<Staff2>,
        override val review: Review?
    ) : LastVisit()

    /** The last visit was an appointment. */
    data class LastAppointment(
        override val visitId: Long,
        override val booking: Booking,
        override val attendees: List<Staff2>,
        override val review: Review?
    ) : LastVisit()

    /** An earlier visit, shown on a card like the last visit's. */
    data class PastVisit(val visit: LastVisit) : HomeModule()

    /** What a visit books: the class instance or appointment [id], where and when, and the member's standing. */
    data class Booking(
        val id: Long,
        val name: String,
        val location: ClassSession,
        val dateTime: BookingDateTime,
        val status: ClassStatus,
        val format: ContentFormat
    )

    /**
     * What the member may do with a booked visit: cancel it as [cancellationPolicy] says ("EarlyCancellable",
     * "LateCancellable", "NotCancellable"), or leave the waitlist entry [waitlistEntryId] when on a waitlist.
     */
    data class VisitActions(val cancellationPolicy: String, val waitlistEntryId: Long?)

    /** The member's visit [visitId] of an appointment, with her review of it. */
    data class VisitDetails(val visitId: Long, val review: Review?, val appointment: Appointment) : HomeModule()

    /** The member's visit [visitId] of a class instance, with her review of it. */
    data class BookingDetails(val visitId: Long, val review: Review?, val classInstance: ClassInstance) : HomeModule()

    /** A list of video classes. */
    data class ClassList(val classList: List<VideoModuleEntity>) : HomeModule()

    /** A booked appointment [classInstance], its status and how it may be cancelled. */
    data class Booked(
        val visitId: Long,
        val status: BookingStatus,
        val cancellationPolicy: CancellationPolicy,
        val classInstance: Appointment
    ) : HomeModule()

    /** The member's enrollment in a class instance, its status and how it may be cancelled. */
    data class Enrollment(
        val visitId: Long,
        val status: EnrollmentStatus,
        val cancellationPolicy: CancellationPolicy,
        val classInstance: ClassInstance
    ) : HomeModule()

    /** No module. */
    object None : HomeModule()

    /** An empty module. */
    object Empty : HomeModule()

    /** The classes whose waitlist the member is on ([waitlisted] when there are any). */
    data class Waitlist(val waitlisted: Boolean, val classes: List<ClassInstance>) : HomeModule()
}
