/*
 * Gson envelope wrapping reference data with response details; either field may be null.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class VideoReferenceDataResponse(
    @SerializedName("data")
    val data: VideoReferenceData?,
    @SerializedName("responseDetails")
    val responseDetails: ResponseDetails?
)
