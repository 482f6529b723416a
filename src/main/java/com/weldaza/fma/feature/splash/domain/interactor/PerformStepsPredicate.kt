package com.weldaza.fma.feature.splash.domain.interactor

import java.util.concurrent.atomic.AtomicReference

/**
 * Tells whether further steps should run: true while no final state has been reached.
 */
internal class PerformStepsPredicate(
    private val finalState: AtomicReference<InitializeApplicationData.StepState.Complete?>
) : suspend (InitializeApplicationData.StepState) -> Boolean {

    /**
     * The given state is ignored. Once any Complete result is stored, this returns false for every
     * later step.
     */
    override suspend fun invoke(state: InitializeApplicationData.StepState): Boolean = finalState.get() == null
}
