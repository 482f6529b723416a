package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * An error body of the branded-app APIs.
 */
data class ErrorResponse(
    @SerializedName("code") val code: String?,
    @SerializedName("message") val message: String?
)
