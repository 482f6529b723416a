/*
 * Holds one observable ClientProfileState: update replaces it, savePendingProfileUpdate persists
 * it, and reset clears it.
 */
package com.weldaza.fma.feature.profile.update

import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import kotlinx.coroutines.flow.StateFlow

interface ClientProfileRepository {
    val state: StateFlow<ClientProfileState>
    fun update(update: ClientProfileState)
    suspend fun savePendingProfileUpdate()

    fun reset()
}
