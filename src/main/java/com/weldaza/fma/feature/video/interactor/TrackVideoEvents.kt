/*
 * Turns a player's playing and not-playing states into play events for one video id and sends each
 * one, returning the send results as a flow. invoke collects the state flow, emits PLAY for each
 * playing state and STOP when playing turns off, and, while the newest event is PLAY, repeats
 * STILL_WATCHING events on a fixed interval. An AtomicInteger counts PLAY minus STOP events and is
 * handed to StopOnCancel when the flow completes.
 */
package com.weldaza.fma.feature.video.interactor

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.core.visit.FlowUseCase
import app.cache.player.PlayerPositionProvider
import app.cache.player.PlayerStateProvider
import app.video.model.VideoPlayEvent
import app.video.model.VideoPlayEvent.PlayEventType
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

class TrackVideoEvents(
    private val getCurrentVideoPositionMillis: PlayerPositionProvider,
    internal val getPlaybackState: PlayerStateProvider,
    internal val getVideoPlayerStateFlow: VideoPlayerStateFlow,
    internal val sendVideoEvent: SendVideoEvent,
    internal val dispatcherProvider: DispatcherProvider,
    private val getCurrentDateTime: CurrentDateTimeProvider,
    internal val stillWatchIntervalMillis: Long = 60000L,
) : FlowUseCase<String, Resource2<VideoPlayEvent>> {

    /**
     * Position and time are read when the event is built, so each STILL_WATCHING event carries the
     * position at its own tick.
     */
    internal fun buildEvent(videoId: String, playEventType: PlayEventType) =
        VideoPlayEvent(
            date = getCurrentDateTime(),
            videoId = videoId,
            videoPositionInSeconds = currentPositionSeconds(),
            playEventType = playEventType
        )

    internal fun createStillWatchingEvents(videoId: String): Flow<VideoPlayEvent> =
        flow<Unit> {
            while (currentCoroutineContext().isActive) {
                // The delay comes before the emit, so with the default of 60000 the first
                // STILL_WATCHING event arrives 60 seconds after PLAY.
                delay(stillWatchIntervalMillis)
                emit(Unit)
            }
        }.flowOn(dispatcherProvider.default())
            .map { buildEvent(videoId, PlayEventType.STILL_WATCHING) }
            .flowOn(dispatcherProvider.io())

    /**
     * toSeconds truncates, so 59999 ms gives 59.
     */
    private fun currentPositionSeconds(): Int =
        TimeUnit.MILLISECONDS.toSeconds(getCurrentVideoPositionMillis.currentPosition()).toInt()

    /*
        at the end, we need to make sure to emit a STOP event if there was a PLAY without a matching STOP
        to do that, we will monitor players isPlaying being true or false
        if we get a true, we increment the playStopLatch
        if we get a false after a true, we decrement the playStopLatch
     */
    override fun invoke(videoId: String?): Flow<Resource2<VideoPlayEvent>> {
        // A null id throws IllegalStateException before any flow is built.
        checkNotNull(videoId) { "No video id provided" }
        val playStopLatch = AtomicInteger()

        val eventFlow: Flow<VideoPlayEvent> = flow {
            // Seeded from the current state so that a first non-playing state yields STOP only if
            // the player was already playing.
            var previousState = getPlaybackState.playbackState()
            getVideoPlayerStateFlow().collect { thisState ->
                if (thisState.isPlaying()) {
                    playStopLatch.incrementAndGet()
                    emit(buildEvent(videoId, PlayEventType.PLAY))
                } else if (previousState.isPlaying()) {
                    playStopLatch.decrementAndGet()
                    emit(buildEvent(videoId, PlayEventType.STOP))
                }
                previousState = thisState
            }
        }

        // flatMapLatest cancels the running still-watching loop on every newer event, so a STOP
        // ends the ticks and a repeated PLAY restarts the interval from zero.
        val eventFlowWithStillWatching: Flow<VideoPlayEvent> =
            eventFlow.flatMapLatest { event ->
                if (event.playEventType == PlayEventType.PLAY) {
                    flow {
                        emit(event)
                        emitAll(createStillWatchingEvents(videoId))
                    }
                } else {
                    flowOf(event)
                }
            }.flowOn(dispatcherProvider.io())

        // onCompletion also runs on cancellation, passing the counter so StopOnCancel can see
        // unmatched PLAY events.
        return eventFlowWithStillWatching
            .map { sendVideoEvent(it) }
            .flowOn(dispatcherProvider.main())
            .onCompletion(StopOnCancel(this, playStopLatch, videoId))
    }
}
