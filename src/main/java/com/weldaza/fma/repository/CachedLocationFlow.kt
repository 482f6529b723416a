/*
 * Turns each cache result from the wrapped flow into one GymLocation: a Success value is cast to
 * LocationEntity and mapped, and any other result is replaced by the owner's suspend lookup for
 * locationId. The collector reaches owner and locationId through its parent.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.LocationEntity
import com.weldaza.fma.core.visit.GymLocation
import com.weldaza.fma.core.domain.mapper.toDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps cached location data to [GymLocation]. When the cache holds none, the location
 * is loaded through the repository instead.
 */
class CachedLocationFlow(
    private val flow: Flow<CacheResult<*>>,
    internal val owner: LocationRepositoryImpl,
    internal val locationId: Int
) : Flow<GymLocation> {
    override suspend fun collect(collector: FlowCollector<GymLocation>) {
        flow.collect(CachedLocationFlowCollector(collector, this))
    }
}

class CachedLocationFlowCollector(
    private val collector: FlowCollector<GymLocation>,
    private val parent: CachedLocationFlow
) : FlowCollector<CacheResult<*>> {
    override suspend fun emit(value: CacheResult<*>) {
        // The lookup suspends inside emit, so the upstream flow waits for it before it sends its
        // next result.
        collector.emit(
            when (value) {
                is CacheResult.Success<*> -> (value.value as LocationEntity).toDomain()
                else -> parent.owner.getLocationSuspend(parent.locationId)
            }
        )
    }
}
