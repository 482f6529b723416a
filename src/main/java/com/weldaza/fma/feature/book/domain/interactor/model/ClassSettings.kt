/*
 * Holds the studio settings that the class details screen follows as one immutable value in which
 * every field has a default: no booking link, booking disabled, every flag off and a zero-minute
 * check-in window.
 */
package com.weldaza.fma.feature.book.domain.interactor.model

import com.weldaza.fma.feature.book.domain.interactor.FitmetrixSettings
import com.weldaza.fma.feature.book.domain.interactor.settings.BookingLink

/**
 * The studio's settings that the class details screen follows.
 */
data class ClassSettings(
    val fitmetrixLink: BookingLink = BookingLink.None,
    val bookingConfig: FitmetrixSettings.Option = FitmetrixSettings.Option.Disabled,
    val isBookable: Boolean = false,
    val mobileSignUpEnabled: Boolean = false,
    val enrollmentMobileSignUpEnabled: Boolean = false,
    val waitlistEnabled: Boolean = false,
    val showStaff: Boolean = false,
    val showClassInfo: Boolean = false,
    val addToCalendarEnabled: Boolean = false,
    val checkInWindowInMinutes: Int = 0
) {
    companion object {
        /**
         * Same as the no-argument constructor; use copy with named arguments to change only some
         * settings.
         */
        fun default() = ClassSettings()
    }
}
