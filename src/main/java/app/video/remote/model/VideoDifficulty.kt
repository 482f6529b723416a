/*
 * A difficulty's key paired with its display name, both nullable.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class VideoDifficulty(
    @SerializedName("key")
    val key: String?,
    @SerializedName("displayName")
    val displayName: String?
)
