package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [VideoCategoryFragment]: the category whose videos it lists, the graph's `categoryId`.
 */
data class VideoCategoryFragmentArgs(val categoryId: String?) : NavArgs {
    companion object {
        /**
         * A missing categoryId stays null; no default is put in its place.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoCategoryFragmentArgs =
            VideoCategoryFragmentArgs(bundle.getString("categoryId"))
    }
}
