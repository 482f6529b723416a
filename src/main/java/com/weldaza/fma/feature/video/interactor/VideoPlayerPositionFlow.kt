package com.weldaza.fma.feature.video.interactor

import app.video.model.PlaybackState
import app.video.model.PlaybackState.Buffering
import app.video.model.PlaybackState.Ended
import app.video.model.PlaybackState.Ready
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.feature.video.interactor.param.PositionParam
import com.google.android.exoplayer2.ExoPlayer as n0
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * A [UseCase2] that provides a [Flow] of [Long] values
 * for the current [videoPlayer] position.
 *
 * The [Flow] will emit a value based on the current [PlaybackState]
 * from [getVideoPlayerStateFlow]:
 * - [PlaybackState.Ready] and [PlaybackState.Ready.playing] is true:
 *   emits position with interval [quantizeDelayInterval]
 * - [PlaybackState.Ready] and [PlaybackState.Ready.playing] is false
 *   or [PlaybackState.Buffering]:
 *   emits position
 * - [PlaybackState.Ended]: emits duration
 * - Other Inactive [PlaybackState]: emits nothing
 */
class VideoPlayerPositionFlow(
    private val videoPlayer: n0,
    private val getVideoPlayerStateFlow: VideoPlayerStateFlow,
    private val quantizeDelayInterval: VideoControls,
) : UseCase2<Unit, Long> {

    /**
     * Provides a [Flow] of the current video player position as [Long].
     */
    override fun invoke(params: Unit?): Flow<Long> {
        // flatMapLatest cancels the previous inner flow on each new state, which stops the ticking
        // loop as soon as playback pauses or ends. Every emission restarts the inner flow, even a
        // repeated state.
        return getVideoPlayerStateFlow().flatMapLatest { playbackState ->
            when {
                // This branch must stay before the plain Ready check, or playing would fall into
                // the single-snapshot branch.
                playbackState is Ready && playbackState.playWhenReady -> {
                    getActivePositionFlow()
                }
                playbackState is Ready || playbackState is Buffering -> {
                    getCurrentPositionFlow()
                }
                playbackState is Ended -> {
                    getDurationFlow()
                }
                else -> {
                    getEmptyFlow()
                }
            }
        }
    }

    /**
     * Provides a [Flow] of [Long] that emits the current video
     * position repeatedly, waiting between emissions for the delay
     * that [quantizeDelayInterval] computes from the current video
     * position and duration.
     */
    private fun getActivePositionFlow(): Flow<Long> {
        return channelFlow {
            // Skips the first read if the channel is already closed when the block starts.
            if (isClosedForSend) return@channelFlow

            var position = videoPlayer.currentPosition
            send(position)

            while (true) {
                // The delay is recomputed on each tick from the last sent position and the current
                // duration.
                val delay = quantizeDelayInterval(
                    PositionParam(position, videoPlayer.duration)
                )
                delay(delay)
                if (isClosedForSend) return@channelFlow
                position = videoPlayer.currentPosition
                send(position)
            }
        }
    }

    /**
     * Provides a [Flow] of [Long] for the video duration.
     */
    private fun getDurationFlow(): Flow<Long> {
        // A single value read at the moment the Ended state arrives.
        return flowOf(videoPlayer.duration)
    }

    /**
     * Provides an empty [Flow] of [Long].
     */
    private fun getEmptyFlow(): Flow<Long> {
        return emptyFlow()
    }

    /**
     * Provides a [Flow] of [Long]
     * for the current video position.
     */
    private fun getCurrentPositionFlow(): Flow<Long> {
        // One snapshot only. It is not refreshed while paused or buffering until the next state
        // arrives.
        return flowOf(videoPlayer.currentPosition)
    }
}
