/*
 * Suspend lookups for categories; the name lookups return nullable results, while the count lookup
 * returns a VideoPage.
 */
package app.video.model

import app.video.remote.model.VideoPage

interface CategoryDao {
    suspend fun getVideoCountById(id: Int): VideoPage

    suspend fun findCollectionByName(name: String): Difficulty?

    suspend fun findCategoryByName(name: String): CategoryEntity?

    suspend fun getAllCategories(): List<CategoryEntity>
}
