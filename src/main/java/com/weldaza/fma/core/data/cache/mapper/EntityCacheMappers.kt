/*
 * Extension functions turning domain models (location items, global settings, the user, passes and
 * sales) into the cache rows they are stored as. Most fields are copied one to one. The settings
 * mapper turns a status case into a text constant plus an id column. The pass mapper turns its
 * dates into ISO-8601 instant text. The sale mapper takes its site id from the caller.
 */
package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entity.CachedPass
import com.weldaza.fma.core.data.cache.entity.CachedSaleItem
import com.weldaza.fma.core.data.cache.entity.CachedUser
import com.weldaza.fma.core.data.cache.entity.GlobalSettingsEntity
import com.weldaza.fma.core.data.cache.entity.LocationItemEntity
import com.weldaza.fma.core.visit.GlobalSettings
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.core.visit.LocationStatus
import com.weldaza.fma.core.visit.Pass
import com.weldaza.fma.core.visit.SaleItem
import com.weldaza.fma.core.visit.User2

fun LocationItem.toCache(): LocationItemEntity =
    LocationItemEntity(
        id = id,
        siteId = siteId,
        locationId = locationId,
        title = title,
        subtitle = subtitle,
        phoneNumber = phoneNumber,
        isFavorite = isFavorite,
        region = region,
        city = city
    )

/**
 * The status maps to its text constant, and only Studio fills studioSiteId; e.g. Studio(42) gives
 * "studio" and 42. Every other status leaves studioSiteId null. The provider is stored by its enum
 * name, or null when none is set.
 */
fun GlobalSettings.toCache(): GlobalSettingsEntity =
    GlobalSettingsEntity(
        ownerId = ownerId,
        isHomeDisabled = isHomeDisabled,
        deferAddUser = deferAddUser,
        locationStatus = when (locationStatus) {
            LocationStatus.Disabled -> GlobalSettingsEntity.LOCATION_STATUS_DISABLED
            LocationStatus.SelectedLocation -> GlobalSettingsEntity.LOCATION_STATUS_SELECTED
            is LocationStatus.Studio -> GlobalSettingsEntity.LOCATION_STATUS_STUDIO
        },
        studioSiteId = (locationStatus as? LocationStatus.Studio)?.siteId,
        openIdProvider = openIdProvider?.name,
        showVisitsCount = showVisitsCount
    )

/**
 * Copied field by field; clientId may be null and stays null.
 */
fun User2.toCache(): CachedUser =
    CachedUser(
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

/**
 * Visit counts go to the session columns. Each date becomes Instant text in UTC, such as one
 * ending in Z, and a null date stays null.
 */
fun Pass.toCache(): CachedPass =
    CachedPass(
        id = id,
        productId = productId,
        name = name,
        totalSessions = totalVisits,
        sessionsRemaining = remainingVisits,
        isActive = isActive,
        expirationDate = expireDate?.toInstant()?.toString(),
        activatedDate = activatedDate?.toInstant()?.toString(),
        paymentDate = paymentDate?.toInstant()?.toString(),
        isUnlimited = isUnlimited,
        programId = programId,
        programType = programType,
        siteName = siteName,
        siteId = siteId,
        clientId = clientId
    )

/**
 * The name becomes the description, the sale date is kept as epoch millis, and the site id comes
 * from the caller.
 */
fun SaleItem.toCache(siteId: String): CachedSaleItem =
    CachedSaleItem(
        description = name,
        saleDate = date.time,
        purchaseAmount = price,
        siteId = siteId
    )
