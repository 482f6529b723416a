/*
 * Gson model for reference data: category, difficulty and visibility lists, each null when absent
 * from the JSON.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class VideoReferenceData(
    @SerializedName("categories")
    val categories: List<VideoCategory>?,
    @SerializedName("difficulties")
    val difficulties: List<VideoDifficulty>?,
    @SerializedName("visibilities")
    val visibilities: List<Any>?
)
