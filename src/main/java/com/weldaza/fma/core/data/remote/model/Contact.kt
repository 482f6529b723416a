/*
 * Holds one gym's contact details as Gson reads them and also serves as that studio's ProgramInfo.
 * The site and location ids stay private and are exposed only through the interface getters, which
 * turn a missing value into an empty string. It is Serializable, like the ExtraLink list it holds.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import com.weldaza.fma.session.ProgramInfo
import java.io.Serializable

/**
 * A gym's contact details; it is also the studio that requests are made for.
 */
data class Contact(
    @SerializedName("title") val title: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("address2") val address2: String?,
    @SerializedName("comments") val comments: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("website") val website: String?,
    @SerializedName("monday") val monday: String?,
    @SerializedName("tuesday") val tuesday: String?,
    @SerializedName("wednesday") val wednesday: String?,
    @SerializedName("thursday") val thursday: String?,
    @SerializedName("friday") val friday: String?,
    @SerializedName("saturday") val saturday: String?,
    @SerializedName("sunday") val sunday: String?,
    @SerializedName("extra_links") val extraLinks: List<ExtraLink>?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("site_id") private val siteId: String?,
    @SerializedName("location_id") private val locationId: String?
) : ProgramInfo, Serializable {
    /** The studio's own privacy policy page, when the gym names one. */
    @SerializedName("privacy_policy_url")
    val privacyPolicyUrl: String? = null

    /**
     * A missing site_id gives an empty string, which GymInfo's siteIdAsInt then reads as 0.
     */
    override fun getSiteId(): String = siteId.orEmpty()

    override fun getLocationId(): String = locationId.orEmpty()

    /**
     * The label is the title, or empty when there is none.
     */
    override fun getLabel(): String = title.orEmpty()
}
