package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedUserSite
import com.weldaza.fma.core.visit.UserSite2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The cached sites of the user (none when the cache misses or expired).
 */
internal class CachedUserSitesFlow(
    private val flow: Flow<CacheResult<List<CachedUserSite>>>
) : Flow<List<UserSite2>> {
    override suspend fun collect(collector: FlowCollector<List<UserSite2>>) {
        // Mapping and the miss or expiry handling happen in CachedUserSitesCollector, not here.
        flow.collect(CachedUserSitesCollector(collector, this))
    }
}
