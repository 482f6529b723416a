/*
 * Represents a video's watch state, keyed by video id, as unwatched, completed or in progress,
 * with only the last carrying a progress amount.
 */
package app.video.model

sealed class Progress(open val videoId: String) {

    data class Unwatched(override val videoId: String) : Progress(videoId)
    data class Completed(override val videoId: String) : Progress(videoId)

    data class InProgress(
        override val videoId: String,
        val progress: Long
    ) : Progress(videoId)
}
