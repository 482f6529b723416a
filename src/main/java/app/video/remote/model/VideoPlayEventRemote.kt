/*
 * Gson model of a video play event. Its four fields are non-null: the ts string, the video id, the
 * position in whole seconds and the event name.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class VideoPlayEventRemote(
    @SerializedName("ts")
    val ts: String,
    @SerializedName("videoId")
    val videoId: String,
    @SerializedName("videoPositionSec")
    val videoPositionSec: Int,
    @SerializedName("event")
    val event: String
)
