/*
 * Turns cached location, global settings and user entities into domain models. Most fields are
 * copied as they are; the Fitmetrix integration and the location status are rebuilt from their
 * stored forms.
 */
package com.weldaza.fma.core.domain.mapper

import com.galrelor.connect.utils.OpenIdProvider
import com.weldaza.fma.core.data.cache.entity.CachedUser
import com.weldaza.fma.core.data.cache.entity.GlobalSettingsEntity
import com.weldaza.fma.core.data.cache.entity.LocationEntity
import com.weldaza.fma.core.visit.FitmetrixEntity
import com.weldaza.fma.core.visit.GlobalSettings
import com.weldaza.fma.core.visit.GymLocation
import com.weldaza.fma.core.visit.LocationStatus
import com.weldaza.fma.core.visit.User2

/**
 * The stored profile, settings and promo groups pass through unchanged.
 */
fun LocationEntity.toDomain(): GymLocation =
    GymLocation(
        id = id,
        siteId = siteId,
        locationId = locationId,
        clientProfile = clientProfile,
        settings = settings,
        fitmetrix = if (fitmetrixCode.isEmpty()) {
            // An empty Fitmetrix code means the location has no integration, whatever its url.
            FitmetrixEntity.None
        } else {
            FitmetrixEntity.FitmetrixEntityItem(fitmetrixCode, fitmetrixUrl)
        },
        promoGroups = promoGroups
    )

/**
 * openIdProvider must hold the exact name of an OpenIdProvider constant, since valueOf throws
 * IllegalArgumentException for any other text; null stays null.
 */
fun GlobalSettingsEntity.toDomain(): GlobalSettings =
    GlobalSettings(
        ownerId = ownerId,
        isHomeDisabled = isHomeDisabled,
        deferAddUser = deferAddUser,
        locationStatus = when (locationStatus) {
            // A missing studio site id becomes 0.
            GlobalSettingsEntity.LOCATION_STATUS_STUDIO -> LocationStatus.Studio(studioSiteId ?: 0L)
            // Any other stored status, including null, reads as Disabled.
            GlobalSettingsEntity.LOCATION_STATUS_SELECTED -> LocationStatus.SelectedLocation
            else -> LocationStatus.Disabled
        },
        openIdProvider = openIdProvider?.let { OpenIdProvider.valueOf(it) },
        showVisitsCount = showVisitsCount
    )

fun CachedUser.toUser2(): User2 =
    User2(
        id = id,
        clientId = clientId,
        firstName = firstName,
        lastName = lastName,
        email = email,
        phone = phone,
        address = address,
        city = city,
        state = state,
        postalCode = postalCode,
        isVerified = isVerified,
        country = country,
        photoUri = photoUri
    )
