/*
 * Presents a flow of cache results as a Flow of User2; nothing upstream runs until something
 * collects this flow.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedUser
import com.weldaza.fma.core.visit.User2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The cached user; fails when the cache holds none.
 */
internal class UserCachedFlow(
    private val flow: Flow<CacheResult<out CachedUser>>
) : Flow<User2> {
    override suspend fun collect(collector: FlowCollector<User2>) {
        // Each collect runs the wrapped flow anew, passing every cache result to a
        // CachedUserFlowCollector built around the downstream collector.
        flow.collect(CachedUserFlowCollector(collector, this))
    }
}
