package com.weldaza.fma.feature.video.interactor

import app.video.model.VideoPlayEvent
import com.weldaza.fma.api.Resource2
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class StopOnCancel(
    private val trackVideoEvents: TrackVideoEvents,
    private val playStopLatch: AtomicInteger,
    private val videoId: String
) : suspend (FlowCollector<Resource2<VideoPlayEvent>>, Throwable?) -> Unit {
    /**
     * Use [GlobalScope] here to ensure the stop event is still sent out even if the coroutine scope of the flow
     * that calls this method is cancelled.
     */
    override suspend fun invoke(collector: FlowCollector<Resource2<VideoPlayEvent>>, cause: Throwable?) {
        // Only a cancelled flow whose latch is above zero sends a stop event; normal completion
        // and other errors send nothing here.
        if (cause is CancellationException && playStopLatch.get() > 0) {
            // NonCancellable keeps the launched work running to the send, even if cancellation
            // reaches it.
            GlobalScope.launch(NonCancellable + trackVideoEvents.dispatcherProvider.main()) {
                // The event is built on the io dispatcher, then sent on main.
                val stopEvent = withContext(trackVideoEvents.dispatcherProvider.io()) {
                    trackVideoEvents.buildEvent(videoId, VideoPlayEvent.PlayEventType.STOP)
                }
                trackVideoEvents.sendVideoEvent(stopEvent)
            }
        }
    }
}
