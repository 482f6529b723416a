/*
 * Cold flow that turns a nullable video stream into a non-null one, failing the collection when
 * the source emits null.
 */
package app.content.repository

import app.video.model.VideoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ensures a video is present, throwing when missing.
 */
class VideoFlow(
    private val source: Flow<VideoEntity?>,
    private val videoId: String
) : Flow<VideoEntity> {
    override suspend fun collect(collector: FlowCollector<VideoEntity>) {
        source.collect(VideoCollector(collector, videoId))
    }
}
