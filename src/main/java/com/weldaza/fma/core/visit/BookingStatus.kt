package com.weldaza.fma.core.visit

/**
 * The member's place in a class instance: booked (or her appointment booked or confirmed), on its waitlist (with the
 * API's [Waitlisted.code] and message), or not.
 */
sealed class BookingStatus {
    object Booked : BookingStatus()
    object Confirmed : BookingStatus()
    /**
     * The code and message may each be null. The other cases carry no data.
     */
    data class Waitlisted(val code: Int?, val message: String?) : BookingStatus()
    object NotBooked : BookingStatus()
    object Unknown : BookingStatus()
}
