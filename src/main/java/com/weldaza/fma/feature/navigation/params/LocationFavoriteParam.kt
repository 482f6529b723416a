package com.weldaza.fma.feature.navigation.params

/**
 * Parameters for updating a location favorite status.
 *
 * @property id Identifier of the location to update.
 * @property isFavorited The updated favorite status for the location.
 */
data class LocationFavoriteParam(
    val id: Long,
    val isFavorited: Boolean
)
