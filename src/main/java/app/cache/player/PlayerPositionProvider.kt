/*
 * Reads the wrapped ExoPlayer's current playback position on each call.
 */
package app.cache.player

import com.google.android.exoplayer2.ExoPlayer

class PlayerPositionProvider internal constructor(private val player: ExoPlayer) {
    fun currentPosition() = player.currentPosition
}
