/*
 * Carries the video player's arguments in a Bundle, storing the VideoPlayerView as a Serializable
 * under the key videoPlayerView.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavArgs
import com.weldaza.fma.feature.video.presentation.VideoPlayerView

/**
 * Arguments of [VideoPlayerFragment]: what the player needs of the video (`videoPlayerView`).
 */
data class VideoPlayerArgs(val videoPlayerView: VideoPlayerView) : NavArgs {

    /**
     * toBundle and fromBundle must use the same key. fromBundle casts the entry, so a bundle
     * without it throws.
     */
    fun toBundle(): Bundle = Bundle().apply { putSerializable("videoPlayerView", videoPlayerView) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoPlayerArgs =
            VideoPlayerArgs(bundle.getSerializable("videoPlayerView") as VideoPlayerView)
    }
}
