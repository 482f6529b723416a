package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The gym's Fitmetrix (live edit) integration.
 */
data class LiveEdit(
    @SerializedName("code") val code: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("auth0_key") val auth0Key: String?
) : Serializable
