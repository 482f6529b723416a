package app.cache.mapper

import app.video.model.CategoryEntity
import com.galrelor.videoplayer.data.cache.entity.CachedCategoryInfo

/**
 * A null receiver gives CategoryEntity.Unknown instead of throwing; otherwise a NamedCategory.
 */
internal fun CachedCategoryInfo?.toWatchStatus() = this?.let {
    CategoryEntity.NamedCategory(it.id, it.name, it.description)
} ?: CategoryEntity.Unknown
