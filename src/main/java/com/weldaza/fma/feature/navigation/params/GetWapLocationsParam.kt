package com.weldaza.fma.feature.navigation.params

import com.weldaza.fma.core.visit.LocationField
import kotlin.Pair

/**
 * Parameters used to request WAP locations.
 *
 * @property pageSize Optional maximum number of locations to return.
 * @property sortOrder Sorting instructions applied to the location request.
 */
data class GetWapLocationsParam(
    val pageSize: Int? = null,
    val sortOrder: List<Pair<LocationField, Boolean>> = emptyList()
)
