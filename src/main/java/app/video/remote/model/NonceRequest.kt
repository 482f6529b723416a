/*
 * A request body holding one required limit, serialized under the key "limit".
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class NonceRequest(
    @SerializedName("limit")
    val limit: Int
)
