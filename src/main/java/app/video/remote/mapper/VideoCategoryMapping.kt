package app.video.remote.mapper

import app.video.remote.model.CategoryReference
import app.video.model.AggregateCategoryEntity
import app.video.model.CategoryEntity
import app.video.player.model.findCategoryByName

fun CategoryReference?.toDomain(categories: List<CategoryEntity>): AggregateCategoryEntity {
    return this?.name?.let { name ->
        categories.findCategoryByName(name)?.let { category ->
            AggregateCategoryEntity(
                category = category,
                count = this.count ?: 0
            )
        }
    } ?: AggregateCategoryEntity(
        category = CategoryEntity.Unknown,
        count = 0
    )
}
