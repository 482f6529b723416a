package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.data.gym.storage.GymIdStorage
import com.weldaza.fma.core.visit.UseCase
import kotlinx.coroutines.flow.Flow

class GetSelectedGymId(private val gymIdStorage: GymIdStorage) : UseCase<Unit, Long> {
    fun getSelectedGymId(): Long = gymIdStorage.getGymId()

    override operator fun invoke(params: Unit?): Flow<Long> {
        return gymIdStorage.observeGymId()
    }
}
