package app.content.repository

import app.video.model.AggregateVideoCategoryEntity as AggregateCategoryEntity
import com.galrelor.videoplayer.data.cache.entity.CachedCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps List<CachedCategory> to List<AggregateCategoryEntity>
/**
 * Wraps cached category results as a cold [Flow].
 */
class CachedCategoriesFlow(
    private val source: Flow<List<CachedCategory>>
) : Flow<List<AggregateCategoryEntity>> {
    override suspend fun collect(collector: FlowCollector<List<AggregateCategoryEntity>>) {
        // Mapping runs once per list emitted by source. An empty cache reaches the collector as an
        // empty list.
        source.collect(CachedCategoriesCollector(collector))
    }
}
