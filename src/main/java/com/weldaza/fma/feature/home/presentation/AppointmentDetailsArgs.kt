package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [AppointmentDetailsActivity]: its extras, which carry the appointment details screen's arguments.
 */
data class AppointmentDetailsArgs(val bundle: Bundle) : NavArgs {
    companion object {
        /**
         * Keeps the whole bundle; no key is read or checked here.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppointmentDetailsArgs = AppointmentDetailsArgs(bundle)
    }
}
