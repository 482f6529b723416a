/*
 * Acts as a suspend function over a collector and one cache result, choosing which flow feeds that
 * collector: a Success value is cast to an Iterable of LocationItemEntity and mapped into a
 * one-shot flow, otherwise the owner's network flow for params is used.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.LocationItemEntity
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.data.mapper.LocationItemMapper
import com.weldaza.fma.model.request.LocationListParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Switches to the mapped cached location list when available, otherwise to the
 * repository's location list flow.
 */
class LocationListFlatMapper(
    private val owner: LocationRepositoryImpl,
    private val params: LocationListParams
) : suspend (FlowCollector<List<LocationItem>>, CacheResult<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<LocationItem>>, cacheResult: CacheResult<*>) {
        val locations: Flow<List<LocationItem>> = if (cacheResult is CacheResult.Success<*>) {
            flow {
                emit((cacheResult.value as Iterable<LocationItemEntity>).map { LocationItemMapper.toDomain(it) })
            }
        } else {
            owner.getLocationListNetworkFlow(params)
        }
        // Collecting into the supplied collector forwards every list the chosen flow emits, and
        // invoke returns only after that flow completes.
        locations.collect(collector)
    }
}
