package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [VideoDetailsActivity]: its extras as they came (Home's Directions put `video_id` there), handed on
 * whole to the video detail's graph.
 */
data class VideoDetailsArgs(val bundle: Bundle) : NavArgs {
    companion object {
        /**
         * Keeps the whole bundle, so `video_id` and any other extra pass on unchanged.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoDetailsArgs = VideoDetailsArgs(bundle)
    }
}
