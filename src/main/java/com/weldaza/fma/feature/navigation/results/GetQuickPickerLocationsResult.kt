package com.weldaza.fma.feature.navigation.results

import com.weldaza.fma.core.visit.LocationItem

/**
 * Existing quick picker locations and whether to show the other locations button
 * for the quick picker.
 *
 * @param selectedLocation The currently selected location.
 * @param wapLocations A list of wap locations for the quick picker.
 * @param showOtherLocationsButton Whether to show the other locations button in the quick picker.
 */
data class GetQuickPickerLocationsResult(
    val selectedLocation: LocationItem,
    val wapLocations: List<LocationItem>,
    val showOtherLocationsButton: Boolean
)
