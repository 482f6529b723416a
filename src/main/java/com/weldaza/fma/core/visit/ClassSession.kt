package com.weldaza.fma.core.visit

import java.time.ZoneId

/**
 * Where a class takes place: the site, its location and the location's time zone.
 */
data class ClassSession(
    val siteId: Int,
    val siteLocationId: Int,
    val masterLocationId: Long,
    val name: String,
    val address: Address2,
    val locationName: String,
    val mapUrl: String,
    val timeZoneId: ZoneId,
    val phone: String = ""
) {
    /**
     * This returns locationName, not the studio name held in name.
     */
    val displayName: String
        get() = locationName
}
