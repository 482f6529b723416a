package com.weldaza.fma.core.visit

/**
 * A gender option of the site [siteId]; [code] is what a client's profile holds.
 */
data class Gender(
    val id: Int,
    val siteId: Int,
    val code: String,
    val isActive: Boolean,
    val isSystem: Boolean
)
