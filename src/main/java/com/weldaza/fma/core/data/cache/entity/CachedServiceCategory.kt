package com.weldaza.fma.core.data.cache.entity

/** A cached service category of a site, stored at [timestamp]. */
data class CachedServiceCategory(
    val id: Long,
    val siteId: Long,
    val name: String,
    val programType: String
) : CacheEntity()
