/*
 * Two-valued sign-in status for the profile update flow.
 */
package com.weldaza.fma.feature.profile.update

enum class AuthenticationState {
    AUTHENTICATED,
    UNAUTHENTICATED,
}
