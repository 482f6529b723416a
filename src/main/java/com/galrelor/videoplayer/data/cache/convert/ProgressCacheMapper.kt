/*
 * Converts a playback progress state into a cached row holding the video id, a status and a
 * position.
 */
package com.galrelor.videoplayer.data.cache.convert

import app.video.model.Progress
import com.galrelor.videoplayer.data.cache.entity.CachedProgress

fun Progress.toCacheProgress(): CachedProgress {
    return when (this) {
        is Progress.InProgress -> {
            // Only the in-progress state keeps its playback position.
            CachedProgress(
                id = videoId,
                status = CachedProgress.Status.IN_PROGRESS,
                positionMillis = progress,
            )
        }

        is Progress.Unwatched -> {
            // Unwatched and completed both store position 0, so only the status tells them apart.
            CachedProgress(
                id = videoId,
                status = CachedProgress.Status.UNWATCHED,
                positionMillis = 0L,
            )
        }

        is Progress.Completed -> {
            CachedProgress(
                id = videoId,
                status = CachedProgress.Status.COMPLETED,
                positionMillis = 0L,
            )
        }
    }
}
