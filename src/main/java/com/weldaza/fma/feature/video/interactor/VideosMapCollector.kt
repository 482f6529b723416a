/*
 * Maps each emitted video list to a VideosState for the wrapped collector. An empty list becomes
 * Idle, and any other list becomes Success carrying that list.
 */
package com.weldaza.fma.feature.video.interactor

import app.video.model.VideoEntity
import com.weldaza.fma.feature.video.domain.interactor.model.VideosState
import kotlinx.coroutines.flow.FlowCollector

class VideosMapCollector(private val collector: FlowCollector<VideosState>) :
    FlowCollector<List<VideoEntity>> {

    override suspend fun emit(value: List<VideoEntity>) {
        collector.emit(
            when {
                value.isEmpty() -> {
                    VideosState.Idle
                }
                else -> {
                    VideosState.Success(value)
                }
            }
        )
    }

}
