package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.visit.LocationField
import com.weldaza.fma.model.request.LocationListParams

/** The cache query of a location list: its ordering as (column, ascending) pairs. */
data class LocationListKey(val filters: List<Pair<String, Boolean>>)

/** Maps a location-list request to its cache query. Fields the cached list has no column for are not sorted on. */
object LocationListKeyMapper {
    fun toKey(params: LocationListParams): LocationListKey =
        LocationListKey(
            filters = params.sortOrder.mapNotNull { (field, ascending) ->
                when (field) {
                    // Name sorting maps to the cached title column.
                    LocationField.NAME -> "title" to ascending
                    // These have no cached column, so a request sorted only by them gives an empty
                    // ordering.
                    LocationField.STATE, LocationField.COUNTRY -> null
                }
            }
        )
}
