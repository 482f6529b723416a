package com.weldaza.fma.core.visit

/**
 * A gym in the brand's list of locations.
 */
data class LocationItem(
    val id: Long,
    val siteId: Long,
    val locationId: Long,
    val title: String,
    val subtitle: String,
    val phoneNumber: String,
    val isFavorite: Boolean,
    val region: String = "",
    val city: String = ""
) {
    /**
     * Alias of title, so name and title always match.
     */
    val name: String get() = title
}
