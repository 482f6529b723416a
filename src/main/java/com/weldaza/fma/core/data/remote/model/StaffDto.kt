package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** A staff member as the API gateway returns it. */
data class StaffDto(
    @SerializedName("id") val id: Long,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("bio") val bio: String?,
    @SerializedName("is_assistant") val isAssistant: Boolean?
)
