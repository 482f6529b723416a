/*
 * Maps each emitted list of cached videos to video entities, forwarding an empty list instead
 * whenever CacheUtils.isEmpty flags the input.
 */
package app.content.repository

import app.cache.mapper.toVideoItems
import app.video.model.VideoEntity
import com.galrelor.videoplayer.data.cache.CacheUtils
import com.galrelor.videoplayer.data.cache.entity.CachedVideo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps cached videos to [VideoEntity] list.
 */
class VideosCacheCollector(
    private val collector: FlowCollector<List<VideoEntity>>
) : FlowCollector<List<CachedVideo>> {
    override suspend fun emit(value: List<CachedVideo>) {
        // Here the whole cached list, not a projection, goes to isEmpty.
        val videos = if (CacheUtils.isEmpty(value)) emptyList() else value.toVideoItems()
        collector.emit(videos)
    }
}
