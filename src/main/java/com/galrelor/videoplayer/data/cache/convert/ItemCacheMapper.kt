package com.galrelor.videoplayer.data.cache.convert

import app.video.model.AggregateCategoryEntity
import com.galrelor.videoplayer.data.cache.entity.CachedCategoryEntry

fun AggregateCategoryEntity.toCacheEntry(fetchedAt: Long): CachedCategoryEntry {
    return CachedCategoryEntry(
        fetched = fetchedAt,
        id = item.id,
        count = count,
    )
}
