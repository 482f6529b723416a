/*
 * Cold flow adapting a stream of cached video lists into video entity lists; each collect wraps
 * the given collector in a new VideosCacheCollector.
 */
package app.content.repository

import app.video.model.VideoEntity
import com.galrelor.videoplayer.data.cache.entity.CachedVideo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps cached videos results as a cold [Flow].
 */
class VideosCacheFlow(
    private val source: Flow<List<CachedVideo>>
) : Flow<List<VideoEntity>> {
    override suspend fun collect(collector: FlowCollector<List<VideoEntity>>) {
        source.collect(VideosCacheCollector(collector))
    }
}
