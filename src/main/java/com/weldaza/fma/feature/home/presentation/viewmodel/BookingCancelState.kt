package com.weldaza.fma.feature.home.presentation.viewmodel

/** Cancelling the next visit: the confirmation to ask (late or not), then its outcome. */
sealed class BookingCancelState {
    /**
     * Asked first; [lateCancel] says whether cancelling now would be a late cancel.
     */
    data class Confirm(val lateCancel: Boolean) : BookingCancelState()

    object NextVisitEventDone : BookingCancelState()

    data class NextVisitEventError(val error: Throwable) : BookingCancelState()
}
