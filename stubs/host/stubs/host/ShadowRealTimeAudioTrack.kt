// Device stand-in: the device's audio output plays in time. Robolectric's AudioTrack takes every frame written as
// played at once, so a video ends the moment it is decoded; here the playback head moves no faster than the clock.
package stubs.host

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

@Implements(AudioTrack::class)
class ShadowRealTimeAudioTrack : ShadowAudioTrack() {

    @RealObject
    private lateinit var track: AudioTrack

    private var playingSince = -1L

    @Implementation
    override fun play() {
        super.play()
        playingSince = SystemClock.elapsedRealtime()
    }

    @Implementation
    override fun flush() {
        super.flush()
        if (playingSince >= 0) playingSince = SystemClock.elapsedRealtime()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        // Keeps advancing after pause, unlike AudioTrack, whose head stops.
        val played = if (playingSince < 0) 0L else (SystemClock.elapsedRealtime() - playingSince) * track.sampleRate / 1000
        return minOf(super.getPlaybackHeadPosition().toLong(), played).toInt()
    }
}
