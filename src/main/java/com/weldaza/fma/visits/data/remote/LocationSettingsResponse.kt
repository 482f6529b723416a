package com.weldaza.fma.visits.data.remote

/**
 * The site settings a location-settings call asked for, by setting name.
 */
data class LocationSettingsResponse(
    val settings: Map<String, String>? = null
)
