/*
 * Presents a flow of cached home-module results as a flow of module lists: collecting it collects
 * the cache flow and hands each result to ModulesMapCollector together with the downstream
 * collector and this flow.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.visit.HomeModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The cached home modules as lists, through [ModulesMapCollector]. */
class ModulesMapFlow(private val cacheFlow: Flow<CacheResult<List<HomeModule>>>) : Flow<List<HomeModule>> {

    override suspend fun collect(collector: FlowCollector<List<HomeModule>>) =
        cacheFlow.collect(ModulesMapCollector(collector, this))
}
