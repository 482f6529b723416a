package com.weldaza.fma.core.visit

/**
 * Interactor that produces its result in one suspending call.
 */
interface UseCase<in I, out O> {
    /**
     * Same contract as SuspendUseCase; param is null when the caller omits it.
     */
    suspend operator fun invoke(param: I? = null): O
}
