package app.cache.mapper

import app.video.model.Progress
import com.galrelor.videoplayer.data.cache.entity.CachedProgress

internal fun CachedProgress.toProgressStatus() = when (status) {
    CachedProgress.Status.UNWATCHED -> Progress.Unwatched(videoId)
    CachedProgress.Status.IN_PROGRESS -> Progress.InProgress(videoId, position)
    CachedProgress.Status.COMPLETED -> Progress.Completed(videoId)
}
