/*
 * Profile actions: a state transform, a save carrying a completion handle, and close and dismiss
 * signals.
 */
package com.weldaza.fma.feature.profile.params2

import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import kotlinx.coroutines.CompletableDeferred

sealed class ProfileAction{

    data class Update(val function:(ClientProfileState)-> ClientProfileState) : ProfileAction() {
        /**
         * Returns whatever the stored function produces for the given state.
         */
        fun applyTo(state: ClientProfileState): ClientProfileState = function(state)
    }
    data class Save(val result: CompletableDeferred<Unit>) : ProfileAction()
    object Close : ProfileAction()
    object Dismiss : ProfileAction()

}
