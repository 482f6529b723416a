package com.weldaza.fma.core.ui.view.state

/**
 * State of a screen's content: loading, shown, or failed with [Error.error].
 */
sealed class ViewState {
    /**
     * Only Error carries data; Loading and Success are single instances.
     */
    object Loading : ViewState()
    object Success : ViewState()
    data class Error(val error: Throwable) : ViewState()
}
