package com.weldaza.fma.feature.splash.domain.interactor

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Tells whether further steps should run: true while no final state has been reached.
 */
internal class PerformStepsPredicate(
    private val finalState: AtomicReference<InitializeApplicationData.StepState.CompleteState?>
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean = finalState.get() == null
}
