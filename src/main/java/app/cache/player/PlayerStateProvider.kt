package app.cache.player

import app.cache.mapper.toPlaybackState
import com.google.android.exoplayer2.n0

class PlayerStateProvider internal constructor(private val player: n0) {
    fun playbackState() = player.i().toPlaybackState(player.playbackState)
}
