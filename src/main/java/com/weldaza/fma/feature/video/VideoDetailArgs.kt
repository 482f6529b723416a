package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [VideoDetailFragment]: the video it shows (the Directions' `video_id`), whether it is shown modally
 * with a close button (`is_modal`), and whether playback goes on while the player is off screen.
 */
data class VideoDetailArgs(
    val videoId: String?,
    val showCloseButton: Boolean = false,
    val continuePlaybackWhenOffScreen: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        // Keys must match those read in fromBundle; is_modal holds showCloseButton.
        putString("video_id", videoId)
        putBoolean("is_modal", showCloseButton)
        putBoolean("continue_playback_when_off_screen", continuePlaybackWhenOffScreen)
    }

    companion object {
        /**
         * Missing flags read as false, a missing video id as null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoDetailArgs = VideoDetailArgs(
            bundle.getString("video_id"),
            bundle.getBoolean("is_modal", false),
            bundle.getBoolean("continue_playback_when_off_screen", false)
        )
    }
}
