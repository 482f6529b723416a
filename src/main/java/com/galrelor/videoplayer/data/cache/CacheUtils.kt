package com.galrelor.videoplayer.data.cache

/**
 * A null list counts as empty, so callers need no separate null check.
 */
object CacheUtils {

    /**
     * True when the cache holds nothing usable: no entries, or an entry whose data is missing (null).
     */
    fun isEmpty(values: List<*>?): Boolean = values.isNullOrEmpty() || values.any { it == null }
}
