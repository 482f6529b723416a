/*
 * Converts a remote category into a named domain category, filling any missing id, name or
 * description from CategoryEntity.Unknown.
 */
package app.video.remote.mapper

import app.video.remote.model.VideoCategory
import app.video.model.CategoryEntity

fun VideoCategory.toDomain(): CategoryEntity.NamedCategory = CategoryEntity.NamedCategory(
    _id = id ?: CategoryEntity.Unknown.id,
    _name = name ?: CategoryEntity.Unknown.name,
    _desc = description ?: CategoryEntity.Unknown.description
)
