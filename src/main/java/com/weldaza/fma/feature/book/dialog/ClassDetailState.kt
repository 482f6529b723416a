package com.weldaza.fma.feature.book.dialog

/**
 * The failures the class details screen shows as a message.
 */
sealed class ClassDetailState {
    object AddClientFailure : ClassDetailState()
    object AddClientError : ClassDetailState()
    object CancelError : ClassDetailState()
    /**
     * Carries the message to show as it is.
     */
    data class CannotCancel(val message: String) : ClassDetailState()
}
