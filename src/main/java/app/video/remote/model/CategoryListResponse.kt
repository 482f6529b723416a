/*
 * Gson model of a category list response. Either field reads as null when its key is absent.
 */
package app.video.remote.model

import com.google.gson.annotations.SerializedName

data class CategoryListResponse(
    @SerializedName("categories")
    val categories: List<CategoryReference>?,
    @SerializedName("responseDetails")
    val responseDetails: ResponseDetails?
)
