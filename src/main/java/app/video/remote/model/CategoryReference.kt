/*
 * A category name with its count, each nullable and mapped from the same JSON key.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class CategoryReference(
    @SerializedName("name")
    val name: String?,
    @SerializedName("count")
    val count: Int?
)
