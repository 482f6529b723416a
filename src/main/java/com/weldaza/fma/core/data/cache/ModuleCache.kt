/*
 * Keeps the latest home modules in memory with the range and time they were stored, and tells
 * observers whether the cached list matches the range they ask for.
 */
package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.visit.HomeModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** In-memory cache of home modules */
class ModuleCache {
    private var rangeStart: Long = 0L
    private var rangeEnd: Long = 0L
    private var lastUpdated = 0L
    private val modulesFlow = MutableStateFlow<List<HomeModule>>(emptyList())

    fun observeModules(rangeStart: Long, rangeEnd: Long): Flow<CacheResult<List<HomeModule>>> =
        modulesFlow.map { modules ->
            CacheResult(modules, lastUpdated, this.rangeStart == rangeStart && this.rangeEnd == rangeEnd)
        }

    /**
     * Resets only the timestamp and emits nothing, so only collectors that start afterwards see
     * zero.
     */
    fun invalidate() {
        lastUpdated = 0L
    }

    fun storeModules(rangeStart: Long, rangeEnd: Long, modules: List<HomeModule>) {
        lastUpdated = System.currentTimeMillis()
        this.rangeStart = rangeStart
        this.rangeEnd = rangeEnd
        // Assigned last so that observers read the new range and time; an equal list emits
        // nothing.
        modulesFlow.value = modules
    }
}
