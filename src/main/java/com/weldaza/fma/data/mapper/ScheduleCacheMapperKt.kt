package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.GymLocationEntity
import com.weldaza.fma.core.visit.FitmetrixEntity
import com.weldaza.fma.core.visit.GymLocation

fun GymLocation.toCache(): GymLocationEntity {
    val profile = clientProfile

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
        // client profile (scalar cols)
        firstName = profile.firstName,
        lastName = profile.lastName,
        email = profile.email,
        phone = profile.phone,
        mobilePhone = profile.mobilePhone,
        homePhone = profile.homePhone,
        workPhone = profile.workPhone,
        address = profile.address,
        address2 = profile.address2,
        city = profile.city,
        state = profile.state,
        postalCode = profile.postalCode,
        country = profile.country,
        birthDate = profile.birthDate,
        rating = profile.rating,
        score = profile.score,
        // fitmetrix (scalar cols)
        fitmetrixCode = code,
        fitmetrixUrl = url,
        // settings
        settings = settings.toCache()
    )
}
