package com.weldaza.fma.feature.video.interactor

import app.video.model.VideoEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands on the videos of each (videos, offset) pair of [parent]'s source.
 */
class PairListCollector(
    private val collector: FlowCollector<List<VideoEntity>>,
    parent: FetchVideosFlow
) : FlowCollector<Pair<List<VideoEntity>, Int>> {

    override suspend fun emit(value: Pair<List<VideoEntity>, Int>) {
        // The offset of each pair is dropped; only the videos are handed on.
        collector.emit(value.first)
    }
}
