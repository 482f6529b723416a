/*
 * Reads the selected gym id from GymIdStorage, either as its current value or as a flow.
 */
package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.feature.storage.api.GymIdStorage
import com.weldaza.fma.core.visit.FlowUseCase
import kotlinx.coroutines.flow.Flow

class GetSelectedGymId(private val gymIdStorage: GymIdStorage) : FlowUseCase<Unit, Long> {
    fun getSelectedGymId(): Long = gymIdStorage.getLong()

    /**
     * params is ignored, so Unit and null return the same storage flow.
     */
    override operator fun invoke(params: Unit?): Flow<Long> {
        return gymIdStorage.getLongFlow()
    }
}
