/*
 * Converts a possibly null LocationDto into a ClubLocation, using 0L, empty strings or the system
 * default zone for missing fields.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.LocationDto
import com.weldaza.fma.core.visit.ClubLocation
import java.time.ZoneId

fun toLocation(location: LocationDto?): ClubLocation {
    return ClubLocation(
        id = location?.id ?: 0L,
        companyId = location?.companyId ?: 0L,
        name = location?.name ?: "",
        address = location?.address ?: "",
        timeZone = location?.timeZoneId?.let {
            // ZoneId.of throws on malformed or unknown ids, so those fall back to the default zone
            // just like a null id.
            try {
                ZoneId.of(it)
            } catch (e: Exception) {
                // Fallback to system default timezone if parsing fails
                ZoneId.systemDefault()
            }
        } ?: ZoneId.systemDefault()
    )
}
