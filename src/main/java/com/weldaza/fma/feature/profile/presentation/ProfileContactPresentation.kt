package com.weldaza.fma.feature.profile.presentation

/** The studio's phone as the profile offers it to a member without a client record there, or none. */
sealed class ProfileContactPresentation {
    /**
     * The raw number goes into the tel: URI, the display number only into text.
     */
    data class Contact(val rawPhoneNumber: String, val displayPhoneNumber: String) : ProfileContactPresentation()

    object Hidden : ProfileContactPresentation()
}
