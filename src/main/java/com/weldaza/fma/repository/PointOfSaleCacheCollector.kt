/*
 * Maps a successful cache result's entries to autopay categories and passes the list to the
 * wrapped collector.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedServiceCategory
import com.weldaza.fma.core.visit.AutopayCategory
import com.weldaza.fma.data.mapper.CachedServiceCategoryMapper
import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom collector that handles cache results for service categories.
 */
class PointOfSaleCacheCollector(
    private val collector: FlowCollector<List<AutopayCategory>>,
    source: CachedCategoriesFlow
) : FlowCollector<CacheResult<List<CachedServiceCategory>>> {
    override suspend fun emit(value: CacheResult<List<CachedServiceCategory>>) {
        val output = when (value) {
            is CacheResult.Success -> value.value.map {
                CachedServiceCategoryMapper.toAutopayCategory(it)
            }
            else -> emptyList()
        }
        collector.emit(output)
    }
}
