package com.weldaza.fma.autofill.common.paging.state

/**
 * State of a load of one page of a paged list.
 */
sealed class LoadState {
    object Loading : LoadState()
    object Success : LoadState()
    /**
     * Two errors are equal only when their throwables are equal.
     */
    data class Error(val error: Throwable) : LoadState()
}
