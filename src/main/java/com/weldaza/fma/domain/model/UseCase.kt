package com.weldaza.fma.domain.model

/**
 * Interactor that answers synchronously.
 */
interface UseCase<in P, out R> {
    /**
     * This is not suspend, so it runs on the caller's thread and blocks it.
     */
    operator fun invoke(params: P): R
}
