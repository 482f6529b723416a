package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [LoginFragment]: the e-mail to fill in, when the caller knows it.
 */
data class LoginFragmentArgs(val userEmail: String? = null) : NavArgs {
    companion object {
        /**
         * Null when the bundle has no "userEmail".
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs = LoginFragmentArgs(bundle.getString("userEmail"))
    }
}
