package com.weldaza.fma.core.visit

/** A site the user [id] is a client of: the site, its name and the user's client id there. */
data class UserSite2(
    val id: Long,
    val siteId: Long,
    val siteName: String?,
    val siteClientId: String?
)
