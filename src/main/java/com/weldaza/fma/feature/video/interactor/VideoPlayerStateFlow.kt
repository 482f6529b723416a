package com.weldaza.fma.feature.video.interactor

import app.video.model.PlaybackState
import app.data.video.model.mapper.toPlaybackState
import com.weldaza.fma.core.visit.UseCase2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.n0
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.sendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * A [UseCase2] for providing a [Flow] with [PlaybackState].
 * Initializes with current value and then emits updates.
 */
internal class VideoPlayerStateFlow(
    private val videoPlayer: n0,
) : UseCase2<Unit, PlaybackState> {

    /**
     * Creates a [Flow] of [PlaybackState] from the video player.
     */
    override fun invoke(params: Unit?): Flow<PlaybackState> = callbackFlow {
        sendBlocking(videoPlayer.i().toPlaybackState(videoPlayer.playbackState))
        val playerEventListener = object : Player.a {
            override fun E(
                playWhenReady: Boolean,
                playbackState: Int,
            ) {
                sendBlocking(playWhenReady.toPlaybackState(playbackState))
            }

            override fun r() {
                sendBlocking(videoPlayer.i().toPlaybackState(videoPlayer.playbackState))
            }
        }
        videoPlayer.t(playerEventListener)

        awaitClose { videoPlayer.x(playerEventListener) }
    }
}
