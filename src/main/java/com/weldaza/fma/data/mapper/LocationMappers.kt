package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.visit.Address2
import com.weldaza.fma.core.visit.ClassSession
import com.galrelor.domain.Location
import java.time.DateTimeException
import java.time.ZoneId

fun Location.toDomain(): ClassSession {
    return ClassSession(
        siteId = siteId,
        siteLocationId = siteLocationId,
        id = id, // Long
        studioName = studioName ?: "", // String
        address2 = Address2(
            country = country?.trim().orEmpty(), // String
            address = address?.trim().orEmpty(), // String
            provinceCode = stateProvCode?.trim().orEmpty(), // String
            city = city?.trim().orEmpty(), // String
            postalCode = postalCode?.trim().orEmpty() // String
        ),
        name = name ?: "", // String
        phone = phone?.trim().orEmpty(), // String
        zoneId = timezoneId?.let {
            try {
                ZoneId.of(it)
            } catch (e: DateTimeException) {
                null
            }
        } ?: ZoneId.systemDefault()
    )
}
