/*
 * Gson model of the userSuppliedMetaData block of Video. It holds the title, description,
 * thumbnail address, category name and difficulty, each a nullable string.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class UserSuppliedMetaData(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("thumbnailUrl")
    val thumbnailUrl: String?,
    @SerializedName("categoryName")
    val categoryName: String?,
    @SerializedName("difficulty")
    val difficulty: String?
)
