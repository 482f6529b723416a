package com.weldaza.fma.model.request

import com.weldaza.fma.core.visit.LocationField

/**
 * Asks for the locations of the brand owner [locationId].
 */
data class LocationListParams(
    val locationId: Int,
    val pageSize: Int = Int.MAX_VALUE,
    val sortOrder: List<Pair<LocationField, Boolean>> = emptyList()
)
