package com.weldaza.fma.feature.staff

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [StaffDetailFragment]: the staff member and their site.
 */
data class StaffDetailFragmentArgs(val staffId: Long, val siteId: String) : NavArgs {
    companion object {
        /**
         * A missing staff id reads as 0, a missing site id as an empty string.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): StaffDetailFragmentArgs =
            StaffDetailFragmentArgs(bundle.getLong("staff_id"), bundle.getString("site_id") ?: "")
    }
}
