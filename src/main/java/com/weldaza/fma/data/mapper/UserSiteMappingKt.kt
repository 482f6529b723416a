/*
 * Copies the four fields of a UserSite unchanged into a UserSite2.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.UserSite2
import com.galrelor.domain.UserSite

fun UserSite.toDomain() = UserSite2(
    id = id,
    siteId = siteId,
    siteName = siteName,
    siteClientId = siteClientId
)
