package com.weldaza.fma.core.visit

import kotlinx.coroutines.flow.Flow

/**
 * Interactor that streams its results.
 */
interface UseCase2<in P, out R> {
    /**
     * Does not suspend, it returns the Flow; param is null when omitted.
     */
    operator fun invoke(param: P? = null): Flow<R>
}
