package com.weldaza.fma.core.visit

/**
 * Interactor that answers synchronously.
 */
interface UseCase3<in P, out R> {
    /**
     * Answers on the calling thread; params is null when omitted.
     */
    operator fun invoke(params: P? = null): R
}
