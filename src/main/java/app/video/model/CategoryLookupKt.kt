/*
 * Returns the first category whose id equals id; a null receiver, a null id or no match yields
 * null.
 */
package app.video.model

internal fun Collection<CategoryEntity>?.findCategoryById(id: String?): CategoryEntity? {
    return this?.find { it.id == id }
}
