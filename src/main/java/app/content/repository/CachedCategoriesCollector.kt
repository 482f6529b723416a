/*
 * Converts each emitted list of cached categories into category entities, or forwards an empty
 * list when CacheUtils.isEmpty flags the category names.
 */
package app.content.repository

import app.cache.mapper.toCategory
import app.video.model.AggregateVideoCategoryEntity as AggregateCategoryEntity
import com.galrelor.videoplayer.data.cache.CacheUtils
import com.galrelor.videoplayer.data.cache.entity.CachedCategory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps cached categories into [AggregateCategoryEntity] list.
 */
class CachedCategoriesCollector(
    private val collector: FlowCollector<List<AggregateCategoryEntity>>
) : FlowCollector<List<CachedCategory>> {
    override suspend fun emit(value: List<CachedCategory>) {
        // Only the names feed this check; other fields of each cached category play no part in
        // choosing the branch.
        val categories = if (CacheUtils.isEmpty(value.map { it.name })) {
            emptyList()
        } else {
            value.map { it.toCategory() }
        }
        collector.emit(categories)
    }
}
