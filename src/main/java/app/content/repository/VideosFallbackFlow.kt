/*
 * Cold flow from video lists to pairs of list and number: each collect routes the source through a
 * new VideosFallbackCollector, so each empty list costs one remote request.
 */
package app.content.repository

import app.cache.request.VideoRequestParams
import app.video.model.VideoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Falls back to remote fetch when cache returns empty results.
 */
class VideosFallbackFlow(
    private val source: Flow<List<VideoEntity>>,
    private val repository: VirtualWellnessRepositoryImpl,
    private val params: VideoRequestParams
) : Flow<Pair<List<VideoEntity>, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<VideoEntity>, Int>>) {
        source.collect(VideosFallbackCollector(collector, repository, params))
    }
}
