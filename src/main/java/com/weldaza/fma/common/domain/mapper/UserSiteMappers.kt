package com.weldaza.fma.common.domain.mapper

import com.weldaza.fma.core.data.cache.entity.CachedUserSite
import com.weldaza.fma.core.visit.UserSite2

/** A cached site of the user: one row per site. */
fun CachedUserSite.toDomain(): UserSite2 = UserSite2(
    id = userId,
    siteId = id,
    siteName = name,
    siteClientId = clientId.toString()
)

/**
 * A missing or non-numeric client id is stored as 0, and a missing name as empty.
 */
fun UserSite2.toCache(): CachedUserSite = CachedUserSite(
    id = siteId,
    name = siteName.orEmpty(),
    clientId = siteClientId?.toLongOrNull() ?: 0L,
    userId = id
)
