package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedServiceCategory
import com.weldaza.fma.core.visit.AutopayCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The cached service categories of a site as the Buy tab's categories (none when the cache misses or expired).
 */
class CachedCategoriesFlow(
    private val flow: Flow<CacheResult<List<CachedServiceCategory>>>
) : Flow<List<AutopayCategory>> {
    override suspend fun collect(collector: FlowCollector<List<AutopayCategory>>) {
        // Each upstream result is mapped in PointOfSaleCacheCollector, which is also handed this
        // flow.
        flow.collect(PointOfSaleCacheCollector(collector, this))
    }
}
