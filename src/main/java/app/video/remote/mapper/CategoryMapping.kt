package app.video.remote.mapper

import app.video.remote.model.VideoCategory
import app.video.model.CategoryEntity

fun VideoCategory.toDomain(): CategoryEntity.NamedCategory = CategoryEntity.NamedCategory(
    id = id ?: CategoryEntity.Unknown.id,
    name = name ?: CategoryEntity.Unknown.name,
    description = description ?: CategoryEntity.Unknown.description
)
