/*
 * Converts between the remote GymInfo model and the domain GymLocation in both directions.
 */
@file:JvmName("ScheduleMapperKt")

package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.visit.GymLocation

/**
 * Fitmetrix data is kept only when settings exist and enableLiveEdit is true. Null promo groups
 * become an empty list.
 */
fun GymInfo.toDomain(id: Int): GymLocation {
    val siteId = siteIdAsInt
    val locationId = locationIdAsInt

    return GymLocation(
        id = id,
        siteId = siteId,
        locationId = locationId,
        clientProfile = contacts.toClientProfile(),
        settings = toDomain(settings),
        fitmetrix = liveEdit.toDomain(settings?.enableLiveEdit == true),
        promoGroups = promoGroups?.map { it.toDomain() } ?: emptyList()
    )
}

/**
 * The site and location ids are handed to the contacts conversion, and the settings conversion is
 * also given the Fitmetrix value.
 */
fun GymLocation.toLegacy(): GymInfo {
    return GymInfo(
        contacts = clientProfile.toLegacy(siteId, locationId),
        settings = settings.toLegacy(fitmetrix),
        liveEdit = fitmetrix.toLegacy(),
        promoGroups = promoGroups.map {
            it.toLegacy()
        }
    )
}
