package com.weldaza.fma.common.data.remote.model

import com.google.gson.annotations.SerializedName

/** A province (state) as the user gateway sends it. */
data class ProvinceDto(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String
)
