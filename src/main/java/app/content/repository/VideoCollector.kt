/*
 * Unwraps nullable videos from the upstream flow, forwarding present ones and failing on null.
 */
package app.content.repository

import app.video.model.VideoEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits cached video or throws when missing.
 */
class VideoCollector(
    private val collector: FlowCollector<VideoEntity>,
    private val videoId: String
) : FlowCollector<VideoEntity?> {
    override suspend fun emit(value: VideoEntity?) {
        // error throws IllegalStateException naming the id, which ends collection.
        val video = value ?: error("Video $videoId not cached")
        collector.emit(video)
    }
}
