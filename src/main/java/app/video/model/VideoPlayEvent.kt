/*
 * Records one playback event for a video: when it happened, the position in seconds, and whether
 * playback started, stopped or was confirmed as still watching. Equality and hashing cover all
 * four properties.
 */
package app.video.model

import java.time.ZonedDateTime

class VideoPlayEvent(
    val date: ZonedDateTime,
    val videoId: String,
    val videoPositionInSeconds: Int,
    val playEventType: PlayEventType
) {

    /**
     * eventName is the lower camel-case string for each type, for example "stillWatching", rather
     * than the constant's name.
     */
    enum class PlayEventType(val eventName: String) {
        PLAY("play"),
        STOP("stop"),
        STILL_WATCHING("stillWatching"),
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlayEvent) return false

        // ZonedDateTime equality also compares the zone, so the same instant recorded in two zones
        // counts as a different event.
        if (date != other.date) return false
        if (videoId != other.videoId) return false
        if (videoPositionInSeconds != other.videoPositionInSeconds) return false
        return playEventType == other.playEventType
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + videoId.hashCode()
        result = 31 * result + videoPositionInSeconds
        result = 31 * result + playEventType.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoPlayEventEntity(date=$date, videoId=$videoId, " +
                "videoPositionInSeconds=$videoPositionInSeconds, playEventType=$playEventType)"
    }
}
