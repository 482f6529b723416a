package com.weldaza.fma.feature.navigation.results

import com.weldaza.fma.core.visit.User2 as User

/**
 * Represents the possible sign-in states of a user in the application.
 */
sealed class SignInState {
    /**
     * Indicates that the user is signed out.
     */
    object SignedOut : SignInState()

    /**
     * Represents the state where the user is signed in.
     *
     * @param user The user's details.
     * @param clientId The client ID of the user.
     */
    data class SignedIn(val user: User, val clientId: String?) : SignInState()
}
