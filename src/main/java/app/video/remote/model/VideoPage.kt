/*
 * Wraps one nullable nonce string, read from the JSON key "nonce".
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class VideoPage(
    @SerializedName("nonce")
    val nonce: String?
)
