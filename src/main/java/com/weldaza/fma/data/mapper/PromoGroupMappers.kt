/*
 * Converts between the remote PromoGroup wrapper and the Membership domain model in both
 * directions.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.PromoGroup
import com.weldaza.fma.core.data.remote.model.PromosGroup
import com.weldaza.fma.core.visit.Membership

// ===========================================================================================
// Membership Mappers
// ===========================================================================================

fun PromoGroup.toDomain(): Membership {
    // A missing id maps to 0L and a missing name maps to empty text.
    return Membership(
        id = promoGroup.id ?: 0L,
        name = promoGroup.name ?: ""
    )
}

/**
 * contractVendors is always null, so vendors are not carried back into the remote model.
 */
fun Membership.toLegacy(): PromoGroup {
    return PromoGroup(
        promoGroup = PromosGroup(
            id = id,
            name = name,
            contractVendors = null
        )
    )
}
