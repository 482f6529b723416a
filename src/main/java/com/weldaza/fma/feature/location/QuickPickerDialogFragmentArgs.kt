package com.weldaza.fma.feature.location

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [QuickPickerDialogFragment]: the breadcrumb region it was opened from, and the key its result is sent
 * under.
 */
data class QuickPickerDialogFragmentArgs(val breadcrumbRegion: String?, val resultKey: String?) : NavArgs {
    companion object {
        /**
         * The result key is read from "resultListenerKey"; either argument is null when its key is
         * missing.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            QuickPickerDialogFragmentArgs(bundle.getString("breadcrumbRegion"), bundle.getString("resultListenerKey"))
    }
}
