package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.visit.HomeModule
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

/** In-memory cache of home modules */
class ModuleCache {
    private var rangeStart: Long = 0L
    private var rangeEnd: Long = 0L
    private var lastUpdated = 0L
    // Every store is emitted, even of a list equal to the last: its range and time are new
    private val modulesFlow = MutableSharedFlow<List<HomeModule>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST).apply { tryEmit(emptyList()) }

    fun observeModules(rangeStart: Long, rangeEnd: Long): Flow<CacheResult<List<HomeModule>>> =
        modulesFlow.map { modules ->
            CacheResult(modules, lastUpdated, this.rangeStart == rangeStart && this.rangeEnd == rangeEnd)
        }

    fun invalidate() {
        lastUpdated = 0L
    }

    fun storeModules(rangeStart: Long, rangeEnd: Long, modules: List<HomeModule>) {
        lastUpdated = System.currentTimeMillis()
        this.rangeStart = rangeStart
        this.rangeEnd = rangeEnd
        modulesFlow.tryEmit(modules)
    }
}
