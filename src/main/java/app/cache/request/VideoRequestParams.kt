/*
 * Describes a paged video request filtered by studio, category and difficulty, with a sort order.
 */
package app.cache.request

import app.video.model.CategoryEntity
import app.video.model.Difficulty
import app.video.model.SortField

data class VideoRequestParams(
        val studioId: Long,
        val pageSize: Int,
        val offset: Int,
        val category: CategoryEntity,
        val difficulty: Difficulty,
        val sortOrder: List<Pair<SortField, Boolean>>
) {
    /**
     * E.g. offset 20 with pageSize 10 gives offset 30; all other fields stay the same.
     */
    fun nextPage() = copy(offset = offset + pageSize)
}
