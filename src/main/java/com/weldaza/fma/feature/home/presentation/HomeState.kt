package com.weldaza.fma.feature.home.presentation

/** What the Home tab tells the member about loading its modules. */
sealed class HomeState {
    /**
     * The only state: it carries the load failure as thrown.
     */
    data class Error(val error: Throwable) : HomeState()
}
