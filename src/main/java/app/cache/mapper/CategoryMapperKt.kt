/*
 * Turns a cached category into an aggregate entity: its info goes through toWatchStatus and its
 * count comes from stats.
 */
package app.cache.mapper

import app.video.model.AggregateVideoCategoryEntity as AggregateCategoryEntity
import com.galrelor.videoplayer.data.cache.entity.CachedCategory

internal fun CachedCategory.toCategory() =
     AggregateCategoryEntity(
        categoryEntity = info.toWatchStatus(),
        count = stats.count
    )
