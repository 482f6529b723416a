/*
 * Reads the tabs API's list of tabs. Each tab carries its type, an optional title, its position,
 * an active flag and the program ids it covers.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The subscriber's tab line-up from the tabs API. */
data class TabsResponse(@SerializedName("tabs") val tabs: List<TabDto>)

data class TabDto(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String?,
    @SerializedName("position") val position: Int,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("program_ids") val programIds: List<Int>
)
