/*
 * Gson model of Video's pipelineGeneratedMetaData block. It holds a playback address, a fallback
 * address, lists of playback and thumbnail addresses, the instructor, a rotation string, and a
 * width and height. Every field is nullable.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class VideoMetadata(
    @SerializedName("playbackUrl")
    val playbackUrl: String?,
    @SerializedName("fallbackUrl")
    val fallbackUrl: String?,
    @SerializedName("playbackUrls")
    val playbackUrls: List<String>?,
    @SerializedName("thumbnailUrls")
    val thumbnailUrls: List<String>?,
    @SerializedName("instructor")
    val instructor: String?,
    @SerializedName("rotation")
    val rotation: String?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?
)
