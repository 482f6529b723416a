/*
 * Flattens a domain gym location into its cache entity.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.LocationEntity as GymLocationEntity
import com.weldaza.fma.core.visit.FitmetrixEntity
import com.weldaza.fma.core.visit.GymLocation

fun GymLocation.toCache(): GymLocationEntity {
    val profile = clientProfile

    // The sealed Fitmetrix value is split into two scalar columns. None is stored as two empty
    // strings, the same as an item whose code and url are both empty.
    val (code, url) = when (val f = fitmetrix) {
        FitmetrixEntity.None -> "" to ""
        is FitmetrixEntity.FitmetrixEntityItem -> f.code to f.url
    }

    return GymLocationEntity(
        // key
        id = id,
        // gym location (scalar cols)
        siteId = siteId,
        locationId = locationId,
        clientProfile = profile,
        promoGroups = promoGroups,
        // fitmetrix (scalar cols)
        fitmetrixCode = code,
        fitmetrixUrl = url,
        // settings
        settings = settings
    )
}
