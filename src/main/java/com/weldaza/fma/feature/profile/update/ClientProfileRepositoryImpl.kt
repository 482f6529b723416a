/*
 * Keeps the profile state in memory and exposes it read-only. update replaces the whole state, and
 * reset restores a default ClientProfileState.
 */
package com.weldaza.fma.feature.profile.update

import com.weldaza.fma.feature.profile.interactor.UpdateClientAndUserData
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ClientProfileRepositoryImpl(
    private val updateClientAndUserData: UpdateClientAndUserData,
) : ClientProfileRepository {
    private val mutableState = MutableStateFlow(ClientProfileState())

    override val state: StateFlow<ClientProfileState>
        get() = mutableState

    override fun update(update: ClientProfileState) {
        mutableState.value = update
    }

    override fun reset() {
        mutableState.value = ClientProfileState()
    }

    /**
     * Reads the current value once, so edits made while the save runs are not included.
     */
    override suspend fun savePendingProfileUpdate() {
        state.value.run {
            if (validationStatus() == ClientProfileState.ValidationStatus.VALID) {
                this
            } else {
                // error throws IllegalStateException, so nothing is sent and the state stays
                // unchanged.
                error("Only validated, and valid state can be saved.")
            }
        }.let {
            updateClientAndUserData(it)
            // Runs only if the save returns without throwing, so a failed save keeps the pending
            // edits.
            reset()
        }
    }
}
