/*
 * Picks, from the owner's location list, the entry whose id equals the selected gym id. The flow
 * variant combines the selected-id flow with the list flow and recomputes whenever either emits;
 * the suspend variant reads each source once. When no entry matches, the last entry of the list is
 * returned.
 */
package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.core.visit.FlowUseCase
import com.weldaza.fma.data.repository.LocationRepository
import com.weldaza.fma.model.request.LocationListParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetSelectedLocation(
    private val getOwnerId: OwnerIdProvider,
    private val locationRepository: LocationRepository,
    private val getSelectedGymId: GetSelectedGymId,
) : FlowUseCase<Unit, LocationItem> {

    override operator fun invoke(params: Unit?): Flow<LocationItem> {
        return combine(
            getSelectedGymId(),
            locationRepository.getLocationList(LocationListParams(getOwnerId.invoke().toInt())),
        ) { defaultId, locations ->
            (locations.firstOrNull { it.id == defaultId } ?: locations.last())
        }
    }

    suspend fun fetchSelectedLocation(): LocationItem {
        val defaultId = getSelectedGymId.getSelectedGymId()
        val locationList =
            locationRepository.getLocationListSuspend(LocationListParams(getOwnerId.invoke().toInt()))
        // Applies the same match-or-last rule as invoke, but to one snapshot of the list.
        return (locationList.firstOrNull { it.id == defaultId } ?: locationList.last())
    }
}
