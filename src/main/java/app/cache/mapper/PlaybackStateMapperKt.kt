/*
 * Maps the player's play-when-ready flag plus its numeric state to a PlaybackState, and throws for
 * any number outside 1 to 4.
 */
package app.cache.mapper

import app.video.model.PlaybackState

// 1..4 are ExoPlayer's STATE_IDLE, STATE_BUFFERING, STATE_READY and STATE_ENDED
internal fun Boolean.toPlaybackState(state: Int) = when (state) {
    1 -> PlaybackState.Idle(this)
    2 -> PlaybackState.Buffering(this)
    3 -> PlaybackState.Ready(this)
    4 -> PlaybackState.Ended(this)
    else -> throw IllegalStateException("Unknown state $state")
}
