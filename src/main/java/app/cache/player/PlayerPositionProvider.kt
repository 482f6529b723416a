package app.cache.player

import com.google.android.exoplayer2.n0

class PlayerPositionProvider internal constructor(private val player: n0) {
    fun currentPosition() = player.X()
}
