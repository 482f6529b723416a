package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavArgs
import com.galrelor.connect.utils.OpenIdProvider

/**
 * Arguments of [ThirdPartyAuthFragment]: the OpenID provider to sign in with and the screen's title.
 */
data class ThirdPartyAuthFragmentArgs(val openIdProvider: OpenIdProvider, val title: String) : NavArgs {
    /**
     * A missing openIdProvider fails the cast with an exception. A missing title throws
     * IllegalArgumentException.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThirdPartyAuthFragmentArgs = ThirdPartyAuthFragmentArgs(
            bundle.getSerializable("openIdProvider") as OpenIdProvider,
            requireNotNull(bundle.getString("title")) { "Argument \"title\" is marked as non-null but was passed a null value." }
        )
    }
}
