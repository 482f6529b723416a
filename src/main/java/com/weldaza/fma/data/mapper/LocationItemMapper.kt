/*
 * Copies a cached location list entry, field for field, into the domain LocationItem, including
 * its favourite flag, region and city.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.LocationItemEntity
import com.weldaza.fma.core.visit.LocationItem

/** Maps cached location list entries to locations. */
object LocationItemMapper {
    /**
     * Each value passes through unchanged. A field added to either type needs a matching line
     * here.
     */
    fun toDomain(entity: LocationItemEntity): LocationItem =
        LocationItem(
            id = entity.id,
            siteId = entity.siteId,
            locationId = entity.locationId,
            title = entity.title,
            subtitle = entity.subtitle,
            phoneNumber = entity.phoneNumber,
            isFavorite = entity.isFavorite,
            region = entity.region,
            city = entity.city
        )
}
