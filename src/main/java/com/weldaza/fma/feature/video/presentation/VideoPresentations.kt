package com.weldaza.fma.feature.video.presentation

/**
 * A video as a thumbnail of a list: difficulty, title, instructor and category, duration and thumbnail image.
 */
data class VideoThumbnailPresentation(
    val difficulty: VideoDifficultyPresentation,
    val title: String,
    val instructor: String,
    val duration: String,
    val thumbnailUrl: String
)

/**
 * A video as its detail page shows it.
 */
data class VideoDetailPresentation(
    val difficulty: VideoDifficultyPresentation,
    val title: String,
    val subtitle: String,
    val duration: String,
    val thumbnailUrl: String,
    val description: String
)

/**
 * What the player needs of a video.
 */
data class VideoPlayerView(
    val videoId: String,
    val thumbnailUrl: String,
    val videoPlaybackUrl: String,
    val aspectRatio: Float,
    val durationSeconds: Long,
    val videoTitle: String,
    val instructor: String
) : java.io.Serializable
