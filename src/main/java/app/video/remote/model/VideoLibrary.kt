/*
 * Holds a list of videos and a separate total count, both nullable.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class VideoLibrary(
    @SerializedName("videos")
    val videos: List<Video>?,
    @SerializedName("totalCount")
    val totalCount: Int?
)
