package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A site setting as the API sends it: its name, type ("String", "Boolean", "Int32") and value.
 */
data class CustomFieldDto<T>(
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("value") val value: T?
)
