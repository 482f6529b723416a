/*
 * Holds a gym's configuration and reads its ids as numbers through the nested contact.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A gym as the branded-app configuration API describes it.
 */
data class GymInfo(
    @SerializedName("contacts")
    val contacts: Contacts?,
    @SerializedName("settings")
    val settings: GymSettings?,
    @SerializedName("live_edit")
    val liveEdit: LiveEdit?,
    @SerializedName("promo_groups")
    val promoGroups: List<PromoGroup>?
) : Serializable {
    fun getContact(): Contact? = contacts?.contact

    /**
     * A missing contact, a missing id and a non-numeric id all give 0; "12a" gives 0, while "-99"
     * gives -99.
     */
    val siteIdAsInt: Int
        get() = contacts?.contact?.getSiteId()?.toIntOrNull() ?: 0

    val locationIdAsInt: Int
        get() = contacts?.contact?.getLocationId()?.toIntOrNull() ?: 0
}
