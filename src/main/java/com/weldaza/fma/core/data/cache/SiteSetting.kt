package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entity.CacheEntity

/** A site setting as the cache keeps it: a keyed value of one type, and when it was stored. */
sealed class SiteSetting : CacheEntity() {
    abstract val key: String
    abstract val siteId: String

    /**
     * Alias of the inherited timestamp, so setting lastUpdated also changes what isExpired
     * measures.
     */
    var lastUpdated: Long
        get() = timestamp
        set(value) {
            timestamp = value
        }

    data class StringSetting(override val key: String, override val siteId: String, val value: String) : SiteSetting()

    data class BooleanSetting(override val key: String, override val siteId: String, val value: Boolean) : SiteSetting()

    data class IntSetting(override val key: String, override val siteId: String, val value: Int) : SiteSetting()
}
