package com.weldaza.fma.core.visit

/** The member's place in a class instance: booked, on its waitlist (with the API's [Waitlisted.code] and message), or not. */
sealed class BookingStatus {
    object Booked : BookingStatus()
    data class Waitlisted(val code: Int?, val message: String?) : BookingStatus()
    object NotBooked : BookingStatus()
    object Unknown : BookingStatus()
}
