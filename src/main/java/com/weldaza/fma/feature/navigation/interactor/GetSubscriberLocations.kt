/*
 * Builds location-list request parameters from the owner id and the caller's page size and sort
 * order. It passes them to the location repository, either as a one-shot suspending fetch or as a
 * Flow of results.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import com.weldaza.fma.core.visit.FlowUseCase
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.data.repository.LocationRepository
import com.weldaza.fma.model.request.LocationListParams
import com.weldaza.fma.feature.navigation.params.GetWapLocationsParam
import kotlinx.coroutines.flow.Flow

class GetSubscriberLocations(
    private val getOwnerId: OwnerIdProvider,
    private val locationRepository: LocationRepository
) :
    FlowUseCase<GetWapLocationsParam, List<LocationItem>> {

    /**
     * Unlike invoke, this takes a non-null param. A null pageSize becomes Int.MAX_VALUE.
     */
    public suspend fun fetchLocations(param: GetWapLocationsParam): List<LocationItem> {
        val params = LocationListParams(
            getOwnerId().toInt(),
            param.pageSize ?: Int.MAX_VALUE,
            param.sortOrder
        )
        return locationRepository.getLocationListSuspend(params)
    }

    override fun invoke(param: GetWapLocationsParam?): Flow<List<LocationItem>> {
        // A null param throws IllegalArgumentException with no message instead of falling back to
        // defaults.
        if (param == null) {
            throw IllegalArgumentException()
        }
        val params = LocationListParams(
            getOwnerId().toInt(),
            param.pageSize ?: Int.MAX_VALUE,
            param.sortOrder
        )
        return locationRepository.getLocationList(params)
    }
}
