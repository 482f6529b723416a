/*
 * Returns the first category whose name equals name. A null collection or no match gives null.
 */
package app.video.content.model

import app.video.model.CategoryEntity

fun Collection<CategoryEntity>?.findCategoryByName(name: String?): CategoryEntity? {
    return this?.find { it.name == name }
}
