/*
 * Turns each cache result from the wrapped flow into a GymLocation by casting a Success value to
 * LocationEntity and mapping it; any other result ends collection with an exception, unlike the
 * repository fallback in CachedLocationFlow.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.LocationEntity
import com.weldaza.fma.core.visit.GymLocation
import com.weldaza.fma.core.domain.mapper.toDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps cached location data to [GymLocation]; fails when the cache holds none.
 */
class LocationFlow(
    private val flow: Flow<CacheResult<*>>
) : Flow<GymLocation> {
    override suspend fun collect(collector: FlowCollector<GymLocation>) {
        flow.collect(LocationFlowCollector(collector, this))
    }
}

class LocationFlowCollector(
    private val collector: FlowCollector<GymLocation>,
    parent: LocationFlow
) : FlowCollector<CacheResult<*>> {
    override suspend fun emit(value: CacheResult<*>) {
        // error throws IllegalStateException, so nothing is emitted for that result and the
        // collect call fails.
        collector.emit(
            when (value) {
                is CacheResult.Success<*> -> (value.value as LocationEntity).toDomain()
                else -> error("Location info not available in cache")
            }
        )
    }
}
