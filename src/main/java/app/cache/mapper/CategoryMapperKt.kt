package app.cache.mapper

import app.video.model.AggregateCategoryEntity
import com.galrelor.videoplayer.data.cache.entity.CachedCategory

internal fun CachedCategory.toCategory() =
     AggregateCategoryEntity(
        category = info.toWatchStatus(),
        count = stats.count
    )
