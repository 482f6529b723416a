/*
 * Converts between the remote Site model and the LocationItem domain model in both directions.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.Site
import com.weldaza.fma.core.visit.LocationItem

/**
 * An id that is not a number becomes 0, and isFavorite always starts false.
 */
fun Site.toDomain(): LocationItem =
    LocationItem(
        id = id.toLongOrNull() ?: 0L,
        siteId = siteId,
        locationId = locationId,
        title = name,
        subtitle = address,
        phoneNumber = phoneNumber,
        isFavorite = false,
    )

/**
 * Arguments are positional, so their order must match Site's constructor; the id goes back as
 * text, so an id of 0 becomes "0".
 */
fun LocationItem.toLegacy(): Site {
    return Site(
        id.toString(),
        title,
        siteId,
        locationId,
        subtitle,
        phoneNumber
    )
}
