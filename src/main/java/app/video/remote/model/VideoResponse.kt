/*
 * Gson envelope for a single video and its response details, both nullable.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class VideoResponse(
    @SerializedName("video")
    val video: Video?,
    @SerializedName("responseDetails")
    val responseDetails: ResponseDetails?
)
