/*
 * Turns each cache result from the wrapped flow into a list of LocationItem: a Success value is
 * cast to an Iterable of LocationItemEntity and each entry mapped, while any other result yields
 * an empty list, so a cache miss does not fail collection.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.LocationItemEntity
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.data.mapper.LocationItemMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the cached location list to [LocationItem]s; emits an empty list when the cache holds none.
 */
class LocationListFlow(
    private val flow: Flow<CacheResult<*>>
) : Flow<List<LocationItem>> {
    override suspend fun collect(collector: FlowCollector<List<LocationItem>>) {
        flow.collect(LocationListFlowCollector(collector, this))
    }
}

class LocationListFlowCollector(
    private val collector: FlowCollector<List<LocationItem>>,
    parent: LocationListFlow
) : FlowCollector<CacheResult<*>> {
    override suspend fun emit(value: CacheResult<*>) {
        // Downstream, a miss looks the same as a cached empty list, because both arrive as an
        // empty list.
        collector.emit(
            when (value) {
                is CacheResult.Success<*> -> (value.value as Iterable<LocationItemEntity>).map { LocationItemMapper.toDomain(it) }
                else -> emptyList()
            }
        )
    }
}
