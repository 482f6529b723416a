/*
 * Unwraps each "promo_group" entry into its group, which has an id, a name and its
 * contract_vendors strings.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PromoGroup(
    @SerializedName("promo_group") val promoGroup: PromosGroup
) : Serializable

data class PromosGroup(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("contract_vendors") val contractVendors: List<String>?
) : Serializable
