package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The identity server's error body.
 */
data class ErrorResponse2(
    @SerializedName("error") val error: String?,
    @SerializedName("error_description") val errorDescription: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("country") val country: String?
)
