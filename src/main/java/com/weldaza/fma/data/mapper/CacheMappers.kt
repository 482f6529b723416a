/*
 * Converts a cached user-site entity into the UserSite2 domain model, copying every field
 * unchanged.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.CachedUserSite
import com.weldaza.fma.core.visit.UserSite2

fun CachedUserSite.toDomain(): UserSite2 {
    return UserSite2(
        id = id,
        name = name,
        clientId = clientId,
        userId = userId
    )
}
