package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedPass
import com.weldaza.fma.core.visit.Pass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The cached passes as the user's passes (none when the cache misses or expired).
 */
class PassesCacheFlow(
    private val flow: Flow<CacheResult<List<CachedPass>>>
) : Flow<List<Pass>> {
    override suspend fun collect(collector: FlowCollector<List<Pass>>) {
        // Each cache result is turned into passes by PassesCacheCollector, which also gets this
        // flow.
        flow.collect(PassesCacheCollector(collector, this))
    }
}
