package com.weldaza.fma.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The values of [flow], each wrapped in a [Resource2] by [MappingCollector].
 */
class ComposeResultFlow<T>(private val flow: Flow<T>) : Flow<Resource2<T>> {

    /**
     * Each collection collects [flow] again; nothing is shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Resource2<T>>) =
        flow.collect(MappingCollector(collector, this))
}
