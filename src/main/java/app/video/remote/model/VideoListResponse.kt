/*
 * A response with a single video library, where VideoCollectionResponse holds libraries grouped by
 * facet.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class VideoListResponse(
    @SerializedName("library")
    val library: VideoLibrary?,
    @SerializedName("responseDetails")
    val responseDetails: ResponseDetails?
)
