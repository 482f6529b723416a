package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** A review of a visit as the API returns it: its id, rating and text. */
data class ReviewDto(
    @SerializedName("id") val id: Long?,
    @SerializedName("rating") val rating: Int?,
    @SerializedName("text") val text: String?
)
