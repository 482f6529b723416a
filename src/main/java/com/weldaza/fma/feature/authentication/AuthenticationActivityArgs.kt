/*
 * Passes the activity's start mode through a Bundle as a Serializable under the key "launchMode":
 * toBundle writes it and fromBundle reads it back.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [AuthenticationActivity]: whether it starts with sign-in or account creation.
 */
data class AuthenticationActivityArgs(
    val startMode: AuthenticationActivity.StartMode
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("launchMode", startMode)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthenticationActivityArgs {
            bundle.classLoader = AuthenticationActivityArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException with this message, and a null stored
            // under the key fails the non-null cast below.
            require(bundle.containsKey("launchMode")) { "Required argument \"launchMode\" is missing" }
            return AuthenticationActivityArgs(bundle.getSerializable("launchMode") as AuthenticationActivity.StartMode)
        }
    }
}
