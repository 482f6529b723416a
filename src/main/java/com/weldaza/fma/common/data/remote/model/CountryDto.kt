package com.weldaza.fma.common.data.remote.model

import com.google.gson.annotations.SerializedName

/** A country as the user gateway sends it. */
data class CountryDto(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String
)
