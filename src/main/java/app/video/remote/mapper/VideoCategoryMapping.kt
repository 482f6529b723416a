/*
 * Turns a nullable category reference into an aggregate category, matched by name against a given
 * category list.
 */
package app.video.remote.mapper

import app.video.remote.model.CategoryReference
import app.video.model.AggregateVideoCategoryEntity as AggregateCategoryEntity
import app.video.model.CategoryEntity
import app.video.content.model.findCategoryByName

/**
 * A missing reference, name or match gives Unknown with count 0; a match with a null count gets
 * count 0.
 */
fun CategoryReference?.toDomain(categories: List<CategoryEntity>): AggregateCategoryEntity {
    return this?.name?.let { name ->
        categories.findCategoryByName(name)?.let { category ->
            AggregateCategoryEntity(
                categoryEntity = category,
                count = this.count ?: 0
            )
        }
    } ?: AggregateCategoryEntity(
        categoryEntity = CategoryEntity.Unknown,
        count = 0
    )
}
