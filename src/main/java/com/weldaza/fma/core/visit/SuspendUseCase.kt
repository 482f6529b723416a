package com.weldaza.fma.core.visit

/**
 * Interactor that produces its result in one suspending call.
 */
interface SuspendUseCase<in I, out O> {
    /**
     * input defaults to null, so implementations must handle a call made without input.
     */
    suspend operator fun invoke(input: I? = null): O
}
