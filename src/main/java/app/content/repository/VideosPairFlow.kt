package app.content.repository

import app.video.model.VideoEntity
import com.galrelor.videoplayer.data.cache.entity.CachedVideo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps cached videos to a pair of [VideoEntity] list and -1.
 */
class VideosPairFlow(
    private val source: Flow<List<CachedVideo>>
) : Flow<Pair<List<VideoEntity>, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<VideoEntity>, Int>>) {
        // The output has the same pair shape as VideosFallbackFlow, but here the Int is always -1.
        source.collect(VideosPairCollector(collector))
    }
}
