package com.weldaza.fma.feature.book.presentation.model

/** Whether a booked class can be cancelled: without a fee, only as a late cancel, or not at all. */
enum class CancellationState {
    /**
     * CancellationStateMapper maps each VisitCancelStatus to one of these by name, not by
     * position.
     */
    EARLY_CANCELLABLE,
    LATE_CANCELLABLE,
    NOT_CANCELLABLE
}
