/*
 * Pairs a category name with a video library. VideoCollectionResponse holds a list of these.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class VideoFacet(
    @SerializedName("categoryName")
    val categoryName: String?,
    @SerializedName("library")
    val library: VideoLibrary?
)
