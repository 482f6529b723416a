/*
 * Adapts a flow of cache results into a flow of passes: each emitted cache result becomes a list
 * of Pass that is forwarded to the wrapped collector.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedPass
import com.weldaza.fma.core.visit.Pass
import com.weldaza.fma.data.mapper.PassMapper
import kotlinx.coroutines.flow.FlowCollector

class PassesCacheCollector(
    private val collector: FlowCollector<List<Pass>>,
    sourceFlow: PassesCacheFlow
) : FlowCollector<CacheResult<List<CachedPass>>> {

    override suspend fun emit(value: CacheResult<List<CachedPass>>) {
        // Any result other than Success still forwards an empty list, so downstream receives an
        // emission instead of nothing.
        val passes = when (value) {
            is CacheResult.Success -> value.value.map { PassMapper.map(it) }
            else -> emptyList()
        }
        collector.emit(passes)
    }
}
