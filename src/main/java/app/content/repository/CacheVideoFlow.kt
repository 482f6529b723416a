package app.content.repository

import app.video.model.VideoEntity
import com.galrelor.videoplayer.data.cache.entity.CachedVideo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps cache response for a single video as a cold [Flow].
 */
class CacheVideoFlow(
    private val source: Flow<CachedVideo?>
) : Flow<VideoEntity?> {
    override suspend fun collect(collector: FlowCollector<VideoEntity?>) {
        // Each collect call collects source again through a new wrapper, so collectors share no
        // state.
        source.collect(CacheVideoCollector(collector))
    }
}
