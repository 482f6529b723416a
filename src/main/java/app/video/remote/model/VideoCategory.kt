/*
 * Gson model of a video category's id, name and description, all nullable strings.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class VideoCategory(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?
)
