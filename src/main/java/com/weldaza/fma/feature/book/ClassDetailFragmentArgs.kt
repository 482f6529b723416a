package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [ClassDetailFragment]: the class, its site, whether it is an enrollment, and
 * whether the screen stands alone in its activity (from Home) rather than in the Book tab.
 */
data class ClassDetailFragmentArgs(
    val classInstanceId: Long,
    val siteId: Long,
    val isEnrollment: Boolean = false,
    val hideBookNowButton: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        // Keys match BookFragmentDirections' arguments, so either one can build the bundle that
        // fromBundle reads.
        putLong("classInstanceId", classInstanceId)
        putLong("siteId", siteId)
        putBoolean("isEnrollment", isEnrollment)
        putBoolean("hideBookNowButton", hideBookNowButton)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClassDetailFragmentArgs = ClassDetailFragmentArgs(
            bundle.getLong("classInstanceId"),
            bundle.getLong("siteId"),
            bundle.getBoolean("isEnrollment"),
            bundle.getBoolean("hideBookNowButton")
        )
    }
}
