/*
 * Builds a ClassSession from a Location, trimming address and phone text, turning nulls into empty
 * text and resolving its time zone.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.Address2
import com.weldaza.fma.core.visit.ClassSession
import com.galrelor.domain.Location
import java.time.DateTimeException
import java.time.ZoneId

/**
 * studioName becomes the session name while the Location's own name becomes locationName; mapUrl
 * is always empty.
 */
fun Location.toDomain(): ClassSession {
    return ClassSession(
        siteId = siteId,
        siteLocationId = siteLocationId,
        masterLocationId = id.toLong(), // Long
        name = studioName ?: "", // String
        address = Address2(
            country = country?.trim().orEmpty(), // String
            address = address?.trim().orEmpty(), // String
            state = stateProvCode?.trim().orEmpty(), // String
            city = city?.trim().orEmpty(), // String
            zipCode = postalCode?.trim().orEmpty() // String
        ),
        locationName = name ?: "", // String
        mapUrl = "",
        phone = phone?.trim().orEmpty(), // String
        timeZoneId = timezoneId?.let {
            // ZoneId.of throws DateTimeException on a malformed or unknown id; that becomes null,
            // so both null and bad ids fall back to the system default zone.
            try {
                ZoneId.of(it)
            } catch (e: DateTimeException) {
                null
            }
        } ?: ZoneId.systemDefault()
    )
}
