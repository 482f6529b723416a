package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.navigation.NavArgs

/**
 * Arguments of [ThirdPartyAuthErrorDialogFragment]: its title and message, and the arguments a retry signs in with.
 */
data class ThirdPartyAuthErrorDialogFragmentArgs(
    @StringRes val dialogTitle: Int,
    @StringRes val dialogMessage: Int,
    val retryArgs: Bundle
) : NavArgs {
    /**
     * getInt reads a missing title or message as 0. A missing retryArgs bundle throws
     * IllegalArgumentException instead.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThirdPartyAuthErrorDialogFragmentArgs = ThirdPartyAuthErrorDialogFragmentArgs(
            bundle.getInt("dialogTitle"),
            bundle.getInt("dialogMessage"),
            requireNotNull(bundle.getBundle("retryArgs")) { "Argument \"retryArgs\" is marked as non-null but was passed a null value." }
        )
    }
}
