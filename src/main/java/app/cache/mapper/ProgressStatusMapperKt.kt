/*
 * Maps cached progress to a Progress by its status; only the in-progress case keeps the saved
 * position in milliseconds.
 */
package app.cache.mapper

import app.video.model.Progress
import com.galrelor.videoplayer.data.cache.entity.CachedProgress

internal fun CachedProgress.toProgressStatus() = when (status) {
    CachedProgress.Status.UNWATCHED -> Progress.Unwatched(id)
    CachedProgress.Status.IN_PROGRESS -> Progress.InProgress(id, positionMillis)
    CachedProgress.Status.COMPLETED -> Progress.Completed(id)
}
