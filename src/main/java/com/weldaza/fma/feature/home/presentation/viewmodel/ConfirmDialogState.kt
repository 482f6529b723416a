package com.weldaza.fma.feature.home.presentation.viewmodel

/** Leaving the next class's waitlist: the confirmation to ask, then its outcome. */
sealed class ConfirmDialogState {
    /**
     * Asked before the member leaves the waitlist; the outcome follows as one of the two cases
     * below.
     */
    object Waitlist : ConfirmDialogState()

    object WaitlistEventDone : ConfirmDialogState()

    data class WaitlistEventError(val error: Throwable) : ConfirmDialogState()
}
