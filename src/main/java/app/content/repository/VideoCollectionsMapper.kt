/*
 * Converts cached video collections into collection entities, passing the same studio id and
 * sort-order pair to every item.
 */
package app.content.repository

import androidx.arch.core.util.Function
import app.cache.mapper.toPage
import app.video.model.VideoCollectionEntity
import app.video.model.VideoSortOrder
import com.galrelor.videoplayer.data.cache.entity.CachedVideoCollection

/**
 * Maps cached video collections to [VideoCollectionEntity] items.
 */
internal class VideoCollectionsMapper(
    private val studioId: Long,
    private val pageInfo: Pair<VideoSortOrder, Boolean>
) : Function<List<CachedVideoCollection>, List<VideoCollectionEntity>> {
    override fun apply(input: List<CachedVideoCollection>): List<VideoCollectionEntity> {
        // Order and size match the input; an empty input gives an empty list.
        return input.map { it.toPage(studioId, pageInfo) }
    }
}
