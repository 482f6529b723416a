package com.weldaza.fma.domain.model

/** The member's place in an enrollment: booked, signed in, on its waitlist (with the API's [Waitlisted.error] and message), or not known. */
sealed class EnrollmentStatus {
    object Booked : EnrollmentStatus()
    object SignedIn : EnrollmentStatus()
    /**
     * The only state that carries data, and either value may be null.
     */
    data class Waitlisted(val error: Int?, val message: String?) : EnrollmentStatus()
    object Unknown : EnrollmentStatus()
}
