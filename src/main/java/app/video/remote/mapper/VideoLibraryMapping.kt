/*
 * Returns the mapped videos paired with the reported total, or 0 when the total is absent.
 */
package app.video.remote.mapper

import app.video.remote.model.VideoLibrary
import app.video.model.CategoryDao
import app.video.model.VideoEntity

suspend fun VideoLibrary.toDomain(
    studioId: Long,
    categoryDao: CategoryDao
): Pair<List<VideoEntity>, Int> {
    // Failed videos come back as null and are dropped.
    val videos = (videos ?: emptyList()).toDomainList(studioId, categoryDao).filterNotNull()

    return videos to (totalCount ?: 0)
}
