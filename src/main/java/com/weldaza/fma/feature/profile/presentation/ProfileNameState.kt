package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt

/** The member's name and e-mail above the profile form; the e-mail shows when there is one. */
data class ProfileNameState(
    val displayName: String,
    @ColorInt val textColor: Int,
    val email: String?
) {
    /**
     * Both null and empty hide the e-mail; a blank one still shows.
     */
    val emailVisible: Boolean get() = !email.isNullOrEmpty()
}
