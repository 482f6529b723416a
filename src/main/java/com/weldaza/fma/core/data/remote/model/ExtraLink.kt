/*
 * A labelled link among a gym's contact details, Serializable like the Contact that holds it.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExtraLink(
    @SerializedName("label") val label: String?,
    @SerializedName("url") val url: String?
) : Serializable
