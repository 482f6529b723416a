/*
 * Builds the quick-picker data from the full subscriber location list. For each list emitted, it
 * reads the selected location and the favourite ids and flags favourites. It drops the selected
 * entry, moves favourites ahead and keeps at most 30 entries.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.visit.LocationField
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.FavoriteLocationIdRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.navigation.params.GetWapLocationsParam
import com.weldaza.fma.feature.navigation.results.GetQuickPickerLocationsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetQuickPickerLocations(
    private val getSelectedLocation: GetSelectedLocation,
    private val getWapLocations: GetSubscriberLocations,
    private val favoriteLocationIdRepository: FavoriteLocationIdRepository
) : UseCase2<Unit, GetQuickPickerLocationsResult> {
    override fun invoke(params: Unit?): Flow<GetQuickPickerLocationsResult> {
        // Int.MAX_VALUE as page size asks for every location in a single page, ordered by name,
        // then state, then country.
        val locationReq = GetWapLocationsParam(
            pageSize = Int.MAX_VALUE,
            sortOrder = listOf(
                LocationField.NAME to true,
                LocationField.STATE to true,
                LocationField.COUNTRY to true
            )
        )
        return getWapLocations(locationReq).map { allLocations ->
            val selectedLocation = getSelectedLocation.fetchSelectedLocation()
            val favoriteLocationIds = favoriteLocationIdRepository.getFavoriteLocationIdsSuspend()
            val updatedSelectedLocation = selectedLocation.copy(isFavorite = favoriteLocationIds.contains(selectedLocation.id))
            // The selected location is matched by id and left out of the list. sortedWith is
            // stable, so favourites and non-favourites each keep the name/state/country order.
            val remainingSortedForQuickPicker = allLocations.filter { it.id != updatedSelectedLocation.id }
                .map { it.copy(isFavorite = favoriteLocationIds.contains(it.id)) }
                .sortedWith(compareByDescending { it.isFavorite })

            // With 45 remaining, 30 are kept and the button flag is true; with 12, all 12 are kept
            // and the flag is false.
            val truncatedLocations = remainingSortedForQuickPicker.take(30)
            GetQuickPickerLocationsResult(
                selectedLocation = updatedSelectedLocation,
                wapLocations = truncatedLocations,
                showOtherLocationsButton = remainingSortedForQuickPicker.size >= 30
            )
        }
    }
}
