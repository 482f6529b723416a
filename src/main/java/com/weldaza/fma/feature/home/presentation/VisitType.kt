package com.weldaza.fma.feature.home.presentation

/** What a home card's visit is: a booked class, an appointment, or a place on a class's waitlist. */
enum class VisitType {
    CLASS,
    APPOINTMENT,
    /**
     * A place on a class's waitlist rather than a booking.
     */
    WAITLIST
}
