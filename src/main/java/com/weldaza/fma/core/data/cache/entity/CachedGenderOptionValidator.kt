package com.weldaza.fma.core.data.cache.entity

/** Whether a cached row is too old to use. */
object CachedGenderOptionValidator {
    /**
     * Uses the current time and the one-day limit of CacheEntity.
     */
    fun isExpired(entity: CacheEntity): Boolean = entity.isExpired()
}
