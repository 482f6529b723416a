package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.visit.HomeModule
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the cached modules downstream, or an empty list when the cache holds no successful result.
 */
class ModulesMapCollector(
    private val collector: FlowCollector<List<HomeModule>>,
    mapFlow: ModulesMapFlow
) : FlowCollector<CacheResult<List<HomeModule>>> {

    override suspend fun emit(value: CacheResult<List<HomeModule>>) {
        // Miss and Expired both become an empty list, indistinguishable downstream from an empty
        // cached result.
        val list = if (value is CacheResult.Success) value.value else emptyList()
        collector.emit(list)
    }
}
