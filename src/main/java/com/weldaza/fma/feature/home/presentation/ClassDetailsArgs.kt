package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [ClassDetailsActivity]: its extras, which carry the class details screen's arguments.
 */
data class ClassDetailsArgs(val bundle: Bundle) : NavArgs {
    companion object {
        /**
         * Keeps the whole bundle; no key is read or checked here.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClassDetailsArgs = ClassDetailsArgs(bundle)
    }
}
