/*
 * Copies a CachedStaff into a Staff2 field by field (id, names, image URL, bio and assistant flag)
 * without changing any value.
 */
package com.weldaza.fma.core.domain.mapper

import com.weldaza.fma.core.data.cache.entity.CachedStaff
import com.weldaza.fma.core.visit.Staff2

/** Maps cached staff members to the domain's. */
object StaffCacheMapper {
    fun toStaff(cached: CachedStaff): Staff2 =
        Staff2(
            id = cached.id,
            firstName = cached.firstName,
            lastName = cached.lastName,
            imageUrl = cached.imageUrl,
            bio = cached.bio,
            isAssistant = cached.isAssistant
        )
}
