package com.weldaza.fma.feature.video.interactor

import app.video.model.VideoEntity
import com.weldaza.fma.feature.video.domain.interactor.model.VideosState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each list of new videos to a [VideosState]: [VideosState.Idle] when empty, else [VideosState.Success].
 */
class VideosMapFlow(
    private val flow: Flow<List<VideoEntity>>
) : Flow<VideosState> {

    override suspend fun collect(collector: FlowCollector<VideosState>) {
        // Every collect collects [flow] again through a new VideosMapCollector.
        flow.collect(VideosMapCollector(collector))
    }
}
