/*
 * Pairs non-empty video lists with -1; an empty list is replaced by the pair the repository's
 * remote fetch returns for the stored request params.
 */
package app.content.repository

import app.cache.request.VideoRequestParams
import app.cache.request.toRemote
import app.video.model.VideoEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits cache results, fetching remote when empty.
 */
class VideosFallbackCollector(
    private val collector: FlowCollector<Pair<List<VideoEntity>, Int>>,
    private val repository: VirtualWellnessRepositoryImpl,
    private val params: VideoRequestParams
) : FlowCollector<List<VideoEntity>> {
    override suspend fun emit(value: List<VideoEntity>) {
        val result = if (value.isEmpty()) {
            // Suspends upstream until the remote call returns; its exceptions end collection.
            repository.getVideosRemote(params.toRemote())
        } else {
            value to -1
        }
        collector.emit(result)
    }
}
