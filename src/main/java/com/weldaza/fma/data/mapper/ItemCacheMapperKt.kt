/*
 * Maps a membership to its cache row, storing the list position as orderIndex.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.MembershipEntity
import com.weldaza.fma.core.visit.Membership

fun Membership.toCache(index: Int): MembershipEntity {
    return MembershipEntity(
        id = id,
        name = name,
        orderIndex = index
    )
}
