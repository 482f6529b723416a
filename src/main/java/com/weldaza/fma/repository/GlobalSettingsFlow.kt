/*
 * Turns each cache result from the wrapped flow into GlobalSettings by casting a Success value to
 * GlobalSettingsEntity and mapping it; any other result stops collection with an exception.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.GlobalSettingsEntity
import com.weldaza.fma.core.visit.GlobalSettings
import com.weldaza.fma.core.domain.mapper.toDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps cached global settings to [GlobalSettings]; fails when the cache holds none.
 */
class GlobalSettingsFlow(
    private val flow: Flow<CacheResult<*>>
) : Flow<GlobalSettings> {
    override suspend fun collect(collector: FlowCollector<GlobalSettings>) {
        flow.collect(GlobalSettingsFlowCollector(collector, this))
    }
}

class GlobalSettingsFlowCollector(
    private val collector: FlowCollector<GlobalSettings>,
    parent: GlobalSettingsFlow
) : FlowCollector<CacheResult<*>> {
    override suspend fun emit(value: CacheResult<*>) {
        // error throws IllegalStateException here, so collectors see the flow fail instead of
        // getting a default, and a Success holding another type fails the cast with
        // ClassCastException.
        collector.emit(
            when (value) {
                is CacheResult.Success<*> -> (value.value as GlobalSettingsEntity).toDomain()
                else -> error("Global Settings not found in cache")
            }
        )
    }
}
