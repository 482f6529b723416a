package com.weldaza.fma.feature.home.presentation.viewmodel

/** The outcome of checking in to the next class. */
sealed class ClassActionEvent {
    /**
     * Check-in went through; a failure carries its cause in the error case.
     */
    object ClassActionEventDone : ClassActionEvent()

    data class ClassActionEventError(val error: Throwable) : ClassActionEvent()
}
