/*
 * Models the passes outcome as one of three cases: a ready list with its view config, a failure
 * holding the thrown error, or empty.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.PassState
import com.weldaza.fma.feature.profile.presentation.PassesViewConfig

sealed class PassesState {
    data class Ready(
        val passes: List<PassState>,
        val passesViewConfig: PassesViewConfig
    ) : PassesState()

    data class Error(val e: Throwable) : PassesState()

    object Empty : PassesState()
}
