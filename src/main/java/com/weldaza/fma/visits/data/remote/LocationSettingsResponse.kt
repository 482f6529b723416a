package com.weldaza.fma.visits.data.remote

/**
 * The site settings a location-settings call asked for, by setting name, and the site's gender options when asked for.
 */
data class LocationSettingsResponse(
    val settings: Map<String, String>? = null,
    val genderOptions: List<GenderOptionDto>? = null
)
