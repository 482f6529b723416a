package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * An entry of the brand owner's site list, from the branded-app configuration API.
 */
data class WapSiteItem(
    @SerializedName("site") val site: WapSite?
)

/**
 * The ids are required numbers. Text fields may be absent and become empty in the domain mapping.
 */
data class WapSite(
    @SerializedName("gym_id") val gymId: Long,
    @SerializedName("site_id") val siteId: Long,
    @SerializedName("location_id") val locationId: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("city") val city: String?
)
