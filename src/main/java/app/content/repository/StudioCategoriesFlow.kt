/*
 * Cold flow: each collect subscribes to the source through a fresh StudioCategoriesCollector, so
 * empty category lists arrive as remote results.
 */
package app.content.repository

import app.video.model.AggregateVideoCategoryEntity as AggregateCategoryEntity
import app.video.model.SortKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ensures categories are available, fetching remote when cache is empty.
 */
class StudioCategoriesFlow(
    private val source: Flow<List<AggregateCategoryEntity>>,
    private val repository: VirtualWellnessRepositoryImpl,
    private val categories: List<Pair<SortKey, Boolean>>
) : Flow<List<AggregateCategoryEntity>> {
    override suspend fun collect(collector: FlowCollector<List<AggregateCategoryEntity>>) {
        // Nothing is shared between collections; each one may trigger its own remote fetch.
        source.collect(StudioCategoriesCollector(collector, repository, categories))
    }
}
