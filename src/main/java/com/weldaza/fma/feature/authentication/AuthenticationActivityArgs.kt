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
        putSerializable("startMode", startMode)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthenticationActivityArgs {
            bundle.classLoader = AuthenticationActivityArgs::class.java.classLoader
            require(bundle.containsKey("startMode")) { "Required argument \"startMode\" is missing" }
            return AuthenticationActivityArgs(bundle.getSerializable("startMode") as AuthenticationActivity.StartMode)
        }
    }
}
