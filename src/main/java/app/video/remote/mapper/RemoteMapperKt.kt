/*
 * Converts a VideoPlayEvent to its wire form, with the date as ISO date-time text and the event
 * type as its eventName.
 */
package app.video.remote.mapper

import app.video.model.VideoPlayEvent
import app.video.remote.model.VideoPlayEventRemote
import java.time.format.DateTimeFormatter

fun VideoPlayEvent.toRemote(): VideoPlayEventRemote {
    return VideoPlayEventRemote(
        ts = date.format(DateTimeFormatter.ISO_DATE_TIME),
        videoId = videoId,
        videoPositionSec = videoPositionInSeconds,
        event = playEventType.eventName
    )
}
