package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.feature.storage.api.GymIdStorage
import com.weldaza.fma.core.visit.UseCase3

/**
 * Stores the given gym ID, or -1 when no gym ID is given.
 */
class StoreGymId(
    private val gymIdStorage: GymIdStorage
) : UseCase3<Long?, Unit> {

    fun saveGymId(gymId: Long?) {
        // The storage holds a plain Long, so -1 marks "no gym id".
        gymIdStorage.setLong(gymId ?: -1)
    }

    override fun invoke(params: Long?) {
        saveGymId(params)
    }
}
