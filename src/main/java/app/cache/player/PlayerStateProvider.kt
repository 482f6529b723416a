/*
 * Reports the wrapped ExoPlayer's play-when-ready flag and numeric state together as a
 * PlaybackState, through toPlaybackState.
 */
package app.cache.player

import app.cache.mapper.toPlaybackState
import com.google.android.exoplayer2.ExoPlayer

class PlayerStateProvider internal constructor(private val player: ExoPlayer) {
    fun playbackState() = player.playWhenReady.toPlaybackState(player.playbackState)
}
