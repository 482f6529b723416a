/*
 * Models player state as four cases, each keeping the playWhenReady flag. Only Ready reports
 * isPlaying() as true, and only when playWhenReady is set. So Buffering(true) still counts as not
 * playing, while Ready(true) counts as playing.
 */
package app.video.model

/**
 * The constructor argument is not stored in the base class; each subclass holds playWhenReady as
 * its own property.
 */
sealed class PlaybackState(playWhenReady: Boolean) {
    abstract fun isPlaying(): Boolean

    data class Idle(val playWhenReady: Boolean) : PlaybackState(playWhenReady) {
        override fun toString(): String {
            // Replaces the data-class default so that logs show the state, the flag and the
            // derived isPlaying() value together.
            return "Idle and playWhenReady = ${playWhenReady}. isPlaying() = ${isPlaying()}"
        }

        override fun isPlaying() = false
    }

    data class Buffering(val playWhenReady: Boolean) : PlaybackState(playWhenReady) {
        override fun toString(): String {
            return "Buffering and playWhenReady = ${playWhenReady}. isPlaying() = ${isPlaying()}"
        }

        override fun isPlaying() = false
    }

    data class Ready(val playWhenReady: Boolean) : PlaybackState(playWhenReady) {
        override fun toString(): String {
            return "Ready and playWhenReady = ${playWhenReady}. isPlaying() = ${isPlaying()}"
        }

        override fun isPlaying() = playWhenReady
    }

    data class Ended(val playWhenReady: Boolean) : PlaybackState(playWhenReady) {
        override fun toString(): String {
            return "Ended and playWhenReady = ${playWhenReady}. isPlaying() = ${isPlaying()}"
        }

        override fun isPlaying() = false
    }
}
