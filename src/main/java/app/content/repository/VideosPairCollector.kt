package app.content.repository

import app.cache.mapper.toVideoItems
import app.video.model.VideoEntity
import com.galrelor.videoplayer.data.cache.entity.CachedVideo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts cached videos into a pair with -1 as the second value.
 */
class VideosPairCollector(
    private val collector: FlowCollector<Pair<List<VideoEntity>, Int>>
) : FlowCollector<List<CachedVideo>> {
    override suspend fun emit(value: List<CachedVideo>) {
        // There is no emptiness check here, so an empty cache list is emitted as an empty list
        // with -1 and never fetched remotely.
        val videos = value.toVideoItems()
        collector.emit(videos to -1)
    }
}
