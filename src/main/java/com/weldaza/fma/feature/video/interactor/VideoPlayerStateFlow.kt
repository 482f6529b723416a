/*
 * Turns player callbacks into a cold flow of playback states. Each collection first sends the
 * current state, then registers a listener that sends on state changes and after seeks. It removes
 * that listener when the collector closes.
 */
package com.weldaza.fma.feature.video.interactor

import app.video.model.PlaybackState
import app.cache.mapper.toPlaybackState
import com.weldaza.fma.core.visit.UseCase2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.sendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * A [UseCase2] for providing a [Flow] with [PlaybackState].
 * Initializes with current value and then emits updates.
 */
class VideoPlayerStateFlow(
    private val videoPlayer: ExoPlayer,
) : UseCase2<Unit, PlaybackState> {

    /**
     * Creates a [Flow] of [PlaybackState] from the video player.
     */
    override fun invoke(params: Unit?): Flow<PlaybackState> = callbackFlow {
        // Sent before registration, so collectors get a value even if no player event ever fires.
        sendBlocking(videoPlayer.playWhenReady.toPlaybackState(videoPlayer.playbackState))
        val playerEventListener = object : Player.EventListener {
            override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: Int,
            ) {
                sendBlocking(playWhenReady.toPlaybackState(playbackState))
            }

            override fun onSeekProcessed() {
                // This callback carries no arguments, so the state is read back from the player.
                sendBlocking(videoPlayer.playWhenReady.toPlaybackState(videoPlayer.playbackState))
            }
        }
        videoPlayer.addListener(playerEventListener)

        // Suspends until the channel closes, then unregisters the listener so it outlives no
        // collector.
        awaitClose { videoPlayer.removeListener(playerEventListener) }
    }
}
