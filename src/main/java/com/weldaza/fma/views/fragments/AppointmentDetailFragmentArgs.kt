/*
 * Carries a visit id, a site id and a flag that hides the book-now button as a navigation argument
 * bundle; toBundle and fromBundle use the same three keys.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the appointment details screen ([ScheduleAppointmentDetailFragment]) for a booked appointment visit.
 */
data class AppointmentDetailFragmentArgs(
    val appointmentVisitId: Long,
    val siteId: Long,
    val hideBookNowButton: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("appointmentVisitId", appointmentVisitId)
        putLong("siteId", siteId)
        putBoolean("hideBookNowButton", hideBookNowButton)
    }

    companion object {
        /**
         * Missing keys read back as the bundle defaults, which are 0 for the ids and false for the
         * flag.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppointmentDetailFragmentArgs = AppointmentDetailFragmentArgs(
            bundle.getLong("appointmentVisitId"),
            bundle.getLong("siteId"),
            bundle.getBoolean("hideBookNowButton")
        )
    }
}
