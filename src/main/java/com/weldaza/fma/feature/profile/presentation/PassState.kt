package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.Pass

/** A row of the Passes page: a pass, or the empty row of the active passes; [isActive] names its section. */
sealed class PassState {
    abstract val isActive: Boolean

    /**
     * Carries isActive like a pass does, so it is placed in its section.
     */
    data class Empty(override val isActive: Boolean) : PassState()

    data class PassItem(override val isActive: Boolean, val pass: Pass) : PassState()
}
