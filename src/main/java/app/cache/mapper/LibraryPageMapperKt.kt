/*
 * Builds a collection page from a cached collection and keeps at most five of its videos whose
 * studioId equals the given id, ordered by one sort key.
 */
package app.cache.mapper

import app.video.model.SortField
import app.video.model.VideoCollectionEntity
import app.video.model.VideoEntity
import app.video.model.VideoSortOrder
import com.galrelor.videoplayer.data.cache.entity.CachedVideoCollection

/**
 * Sorting runs before the studio filter and the cap of five.
 */
internal fun CachedVideoCollection.toPage(id: Long, sortOrder: Pair<VideoSortOrder, Boolean>) =
    VideoCollectionEntity(
        category = category.toCategory(),
        videos = videos
            .toVideoItems()
            .sortedBy(sortOrder)
            .filter { it.studioId == id }
            .take(5)
    )

/**
 * Only the first entry of the order's sortOrder list is used; if that list is empty, the videos
 * come back in their cached order.
 */
private fun List<VideoEntity>.sortedBy(sortOrder: Pair<VideoSortOrder, Boolean>): List<VideoEntity> {
    val sortType = sortOrder.first.sortOrder.firstOrNull()
        ?: return this

    val selector = {
        video: VideoEntity -> when (sortType.first) {
            SortField.CREATED -> video.created
            SortField.MODIFIED -> video.lastModified
            SortField.POPULARITY -> video.popularity
        }
    }
    // A true flag sorts ascending and false sorts descending, e.g. created values 3, 1, 2 give 1,
    // 2, 3 or 3, 2, 1.
    val comparator = if (sortType.second) {
        compareBy(selector)
    } else {
        compareByDescending(selector)
    }

    return sortedWith(comparator)
}
