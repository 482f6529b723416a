/*
 * A response holding a list of facets, each pairing a category name with its video library.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class VideoCollectionResponse(
    @SerializedName("facets")
    val facets: List<VideoFacet>?,
    @SerializedName("responseDetails")
    val responseDetails: ResponseDetails?
)
