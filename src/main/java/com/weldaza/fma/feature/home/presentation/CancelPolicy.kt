package com.weldaza.fma.feature.home.presentation

/** Whether a booked visit can still be cancelled, and whether cancelling now is a late cancel. */
enum class CancelPolicy {
    EARLY_CANCELLABLE,
    LATE_CANCELLABLE,
    /**
     * Also what any unrecognised policy string maps to.
     */
    NOT_CANCELLABLE
}
