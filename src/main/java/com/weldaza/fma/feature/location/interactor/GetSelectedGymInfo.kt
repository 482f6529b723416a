/*
 * Resolves the selected gym's location by passing the selected gym id to GetGymInfo, either as a
 * flow or as a one-shot suspend call.
 */
package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.visit.GymLocation
import com.weldaza.fma.core.visit.FlowUseCase
import kotlinx.coroutines.flow.Flow

class GetSelectedGymInfo(
    private val getSelectedGymId: GetSelectedGymId,
    private val getGymInfo: GetGymInfo
) : FlowUseCase<Unit, GymLocation> {

    override operator fun invoke(params: Unit?): Flow<GymLocation> {
        // The whole id flow is handed over, so each newly emitted id switches the lookup to that
        // gym.
        return getGymInfo(getSelectedGymId.invoke())
    }

    suspend fun getSelectedGymInfo(): GymLocation {
        val gymId = getSelectedGymId.getSelectedGymId()
        // fromApi keeps its default of false, so no LiveSource request is made here.
        return getGymInfo.fetchGymInfo(gymId)
    }
}
