/*
 * Maps a remote facet to a video collection whose aggregate category pairs the looked-up category
 * with the library's total count.
 */
package app.video.remote.mapper

import app.video.remote.model.VideoFacet
import app.video.model.AggregateVideoCategoryEntity as AggregateCategoryEntity
import app.video.model.CategoryDao
import app.video.model.CategoryEntity
import app.video.model.VideoCollectionEntity
import app.video.model.VideoEntity

suspend fun VideoFacet.toDomain(
    studioId: Long,
    categoryDao: CategoryDao
): VideoCollectionEntity {
    // No name, or no category found, gives CategoryEntity.Unknown.
    val category = categoryName?.let { name ->
        categoryDao.findCategoryByName(name)
    } ?: CategoryEntity.Unknown

    // Without a library the collection is empty with count 0.
    val (videos, count) = library?.toDomain(studioId, categoryDao)
        ?: (emptyList<VideoEntity>() to 0)

    return VideoCollectionEntity(
        category = AggregateCategoryEntity(
            categoryEntity = category,
            count = count
        ),
        videos = videos
    )
}
