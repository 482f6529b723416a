package com.galrelor.videoplayer.data.cache.entity

import androidx.room.Embedded

/**
 * A studio category joined with its reference data ([info] is null while the reference data is missing).
 */
data class CachedCategory(
    @Embedded
    val stats: CachedCategoryEntry,
    @Embedded(prefix = "info_")
    val info: CachedCategoryInfo?
) {
    /**
     * Null whenever [info] is, so callers need their own fallback label.
     */
    val name: String?
        get() = info?.name
}
