/*
 * Logs at debug level that the new videos flow has finished, passing along any cause.
 */
package com.weldaza.fma.feature.video.interactor

import com.weldaza.fma.feature.video.domain.interactor.model.VideosState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Logs the end of the new videos' flow.
 */
class VideosFlowCompletionHandler : suspend (FlowCollector<VideosState>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<VideosState>, cause: Throwable?) {
        // cause is null on normal completion. Either way the message is logged, and nothing is
        // emitted to the collector.
        Timber.d(cause, "New videos flow completed")
    }
}
