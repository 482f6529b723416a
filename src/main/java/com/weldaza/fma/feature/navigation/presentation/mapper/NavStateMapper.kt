/*
 * Maps the sign-in state to the navigation header state. Signed-out becomes LoggedOut, and
 * signed-in becomes LoggedIn carrying the user's profile header and the client id.
 */
package com.weldaza.fma.feature.navigation.presentation.mapper

import com.weldaza.fma.feature.navigation.results.SignInState
import com.weldaza.fma.feature.navigation.presentation.NavStatePresentation
import com.weldaza.fma.feature.profile.presentation.toProfileHeader

fun SignInState.toPresentation(): NavStatePresentation {
    return when (this) {
        is SignInState.SignedOut -> {
            NavStatePresentation.LoggedOut
        }
        is SignInState.SignedIn -> {
            NavStatePresentation.LoggedIn(
                profile = user.toProfileHeader(),
                clientId = clientId
            )
        }
    }
}
