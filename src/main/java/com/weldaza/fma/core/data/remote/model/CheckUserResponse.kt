package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the brand's API user is enabled, how the app version stands, and the brand's settings.
 */
data class CheckUserResponse(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("version_state") val versionState: String?,
    @SerializedName("settings") val settings: GlobalSettingsResponse?
)

/**
 * Every flag may be missing. The domain mapping reads a missing flag as false and an unknown
 * provider as none.
 */
data class GlobalSettingsResponse(
    @SerializedName("home_disabled") val homeDisabled: Boolean?,
    @SerializedName("defer_add_user") val deferAddUser: Boolean?,
    @SerializedName("video_enabled") val videoEnabled: Boolean?,
    @SerializedName("video_studio_id") val videoStudioId: Long?,
    @SerializedName("open_id_provider") val openIdProvider: String? = null,
    @SerializedName("show_visits_count") val showVisitsCount: Boolean? = null
)
