package com.weldaza.fma.core.visit

import kotlinx.coroutines.flow.Flow

/**
 * Interactor that streams its results.
 */
interface FlowUseCase<in P, out R> {
    /**
     * param defaults to null, so invoke() may be called with no argument.
     */
    operator fun invoke(param: P? = null): Flow<R>
}
