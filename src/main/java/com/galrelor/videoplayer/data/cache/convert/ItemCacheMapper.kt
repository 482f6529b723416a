/*
 * Builds a cache entry for an aggregate category from the given studio id, the nested category's
 * id and its count.
 */
package com.galrelor.videoplayer.data.cache.convert

import app.video.model.AggregateVideoCategoryEntity as AggregateCategoryEntity
import com.galrelor.videoplayer.data.cache.entity.CachedCategoryEntry

fun AggregateCategoryEntity.toCacheEntry(studioId: Long): CachedCategoryEntry {
    return CachedCategoryEntry(
        studioId = studioId,
        id = categoryEntity.id,
        count = count,
    )
}
