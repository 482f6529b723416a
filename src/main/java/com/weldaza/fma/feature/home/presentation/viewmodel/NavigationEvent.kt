package com.weldaza.fma.feature.home.presentation.viewmodel

/**
 * Where a home card sends the member: the details of a class at a site, of a class she is on the waitlist of,
 * or of her appointment visit.
 */
sealed class NavigationEvent {
    data class ClassDetails(val classId: Long, val siteId: Long) : NavigationEvent()

    data class WaitlistDetails(val classId: Long, val siteId: Long) : NavigationEvent()

    /**
     * Keyed by the visit, not by a class id as the two class cases are.
     */
    data class AppointmentDetails(val visitId: Long, val siteId: Long) : NavigationEvent()
}
