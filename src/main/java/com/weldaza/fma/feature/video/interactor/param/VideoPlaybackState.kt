package com.weldaza.fma.feature.video.interactor.param

/**
 * Where playback of a video stands: [position] and the video's length ([timestamp]), both in milliseconds.
 */
data class VideoPlaybackState(
    val videoId: String,
    val position: Long = 0L,
    val timestamp: Long = 0L
)
