/*
 * Forwards non-empty category lists unchanged and swaps an empty one for remote studio categories
 * requested with the stored sort-key pairs.
 */
package app.content.repository

import app.video.model.AggregateVideoCategoryEntity as AggregateCategoryEntity
import app.video.model.SortKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Uses cached categories, falling back to remote when the list is empty.
 */
class StudioCategoriesCollector(
    private val collector: FlowCollector<List<AggregateCategoryEntity>>,
    private val repository: VirtualWellnessRepositoryImpl,
    private val categories: List<Pair<SortKey, Boolean>>
) : FlowCollector<List<AggregateCategoryEntity>> {
    override suspend fun emit(value: List<AggregateCategoryEntity>) {
        val result = if (value.isEmpty()) {
            // Runs on each empty emission; the call suspends upstream, and an exception from it
            // ends the collection.
            repository.getRemoteStudioCategories(categories)
        } else {
            value
        }
        collector.emit(result)
    }
}
