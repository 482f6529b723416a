package com.weldaza.fma.feature.video.interactor

import app.cache.error.CacheStateException
import com.weldaza.fma.feature.video.domain.interactor.model.VideosState
import com.weldaza.fma.feature.video.interactor.error.StateError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a failure to fetch the new videos into a state: the video tab's state (disabled for the location) into
 * [VideosState.Paywall], any other into [VideosState.Error].
 */
class VideosFlowErrorHandler : suspend (FlowCollector<VideosState>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<VideosState>, error: Throwable) {
        // Only a CacheStateException becomes a paywall, wrapped in StateError; any other failure
        // is passed on unchanged as Error.
        collector.emit(
            if (error is CacheStateException) VideosState.Paywall(StateError(error)) else VideosState.Error(error)
        )
    }
}
