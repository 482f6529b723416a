package com.weldaza.fma.api

import com.weldaza.fma.api.Resource2 as TypedResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that wraps each value in a [TypedResult] before passing it on to [collector].
 */
class MappingCollector<T>(
    private val collector: FlowCollector<TypedResult<T>>,
    flow: ComposeResultFlow<T>,
) : FlowCollector<T> {

    /**
     * Every upstream value becomes a success result; this collector never emits a failure.
     */
    override suspend fun emit(value: T) {
        // Wrap the value in a TypedResult before emitting
        collector.emit(TypedResult.success(value))
    }
}
