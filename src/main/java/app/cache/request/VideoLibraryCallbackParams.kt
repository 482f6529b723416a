/*
 * Holds a page size that defaults to 10 and a sort order list that defaults to VideoRepository's
 * defaults.
 */
package app.cache.request

import app.video.model.SortField
import app.video.model.VideoRepository

data class VideoLibraryCallbackParams(
        val size: Int = 10,
        val sortOrder: List<Pair<SortField, Boolean>> = VideoRepository.defaultSortOrders
)
