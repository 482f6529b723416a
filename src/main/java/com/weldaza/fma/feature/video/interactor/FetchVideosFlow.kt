/*
 * Adapts a flow of video-list and integer pairs into a flow of video lists by collecting the
 * upstream through a PairListCollector wrapping the downstream collector.
 */
package com.weldaza.fma.feature.video.interactor

import app.video.model.VideoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

class FetchVideosFlow(
    private val flow: Flow<Pair<List<VideoEntity>, Int>>
) : Flow<List<VideoEntity>> {

    override suspend fun collect(collector: FlowCollector<List<VideoEntity>>) {
        flow.collect(
            PairListCollector(collector, this)
        )
    }

}
