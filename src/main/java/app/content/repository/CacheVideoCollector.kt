package app.content.repository

import app.cache.mapper.toVideoItem
import app.video.model.VideoEntity
import com.galrelor.videoplayer.data.cache.CacheFreshness
import com.galrelor.videoplayer.data.cache.entity.CachedVideo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps cache video response to [VideoEntity]; emits null when the video is absent
 * or when [CacheFreshness.isFresh] no longer holds for it.
 */
class CacheVideoCollector(
    private val collector: FlowCollector<VideoEntity?>
) : FlowCollector<CachedVideo?> {
    override suspend fun emit(value: CachedVideo?) {
        // A stale entry becomes null, just like a missing one, so downstream cannot tell the two
        // apart.
        val videoEntity = if (value != null && CacheFreshness.isFresh(value)) {
            value.toVideoItem()
        } else {
            null
        }
        // Null is emitted rather than skipped, so each cache value yields exactly one downstream
        // value.
        collector.emit(videoEntity)
    }
}
