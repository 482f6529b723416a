/*
 * Maps WAP API responses to the domain: a site becomes a location item, and a check-user answer
 * becomes its entity with a version state and global settings. The settings mapper accepts a null
 * response. In that case it gives every flag false, location status Disabled and no provider.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.galrelor.connect.utils.OpenIdProvider
import com.weldaza.fma.core.data.remote.model.CheckUserResponse
import com.weldaza.fma.core.data.remote.model.GlobalSettingsResponse
import com.weldaza.fma.core.data.remote.model.WapSite
import com.weldaza.fma.core.visit.CheckUserEntity
import com.weldaza.fma.core.visit.GlobalSettings
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.core.visit.LocationStatus
import com.weldaza.fma.core.visit.VersionState

/**
 * The gym id becomes the item id, and isFavorite always starts false.
 */
fun WapSite.toDomainService(): LocationItem = LocationItem(
    id = gymId,
    siteId = siteId,
    locationId = locationId,
    title = name.orEmpty(),
    subtitle = address.orEmpty(),
    phoneNumber = phone.orEmpty(),
    isFavorite = false,
    region = region.orEmpty(),
    city = city.orEmpty()
)

/**
 * Only "deprecated" and "obsolete" pick their own states; any other text counts as current.
 */
fun CheckUserResponse.toEntity(ownerId: Int): CheckUserEntity = CheckUserEntity(
    ownerId = ownerId,
    enabled = enabled,
    versionState = when (versionState) {
        "deprecated" -> VersionState.VERSION_DEPRECATED
        "obsolete" -> VersionState.VERSION_OBSOLETE
        else -> VersionState.VERSION_CURRENT
    },
    settings = settings.toDomain(ownerId)
)

/**
 * The OpenID provider is matched by enum name, ignoring case; a missing or unknown name gives
 * null.
 */
private fun GlobalSettingsResponse?.toDomain(ownerId: Int): GlobalSettings = GlobalSettings(
    ownerId = ownerId,
    isHomeDisabled = this?.homeDisabled == true,
    deferAddUser = this?.deferAddUser == true,
    locationStatus = when {
        // Video must be enabled before a studio is considered. For example, videoEnabled true with
        // videoStudioId 7 gives Studio(7), and videoEnabled true with videoStudioId null gives
        // SelectedLocation.
        this?.videoEnabled != true -> LocationStatus.Disabled
        videoStudioId != null -> LocationStatus.Studio(videoStudioId)
        else -> LocationStatus.SelectedLocation
    },
    openIdProvider = OpenIdProvider.values().firstOrNull { it.name.equals(this?.openIdProvider, true) },
    showVisitsCount = this?.showVisitsCount == true
)
