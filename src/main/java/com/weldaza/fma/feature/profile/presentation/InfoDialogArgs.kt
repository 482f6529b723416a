/*
 * Reads the dialog's message from its navigation bundle, turning a missing message into an empty
 * string.
 */
package com.weldaza.fma.feature.profile.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of [InfoDialogFragment]: the message it shows. */
data class InfoDialogArgs(val message: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InfoDialogArgs = InfoDialogArgs(bundle.getString("message").orEmpty())
    }
}
