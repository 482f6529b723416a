package com.weldaza.fma.feature.navigation.presentation

import com.weldaza.fma.feature.profile.presentation.ProfileHeader

/** The More list's user header: nothing for a signed-out user, the member's name, photo and client id once signed in. */
sealed class NavStatePresentation {

    object LoggedOut : NavStatePresentation()

    /**
     * clientId is nullable, so a signed-in header can come without one.
     */
    data class LoggedIn(val profile: ProfileHeader, val clientId: String?) : NavStatePresentation()
}
