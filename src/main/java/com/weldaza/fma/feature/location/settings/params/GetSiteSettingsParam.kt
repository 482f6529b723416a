package com.weldaza.fma.feature.location.settings.params

/**
 * Parameter object for fetching the settings of a site.
 *
 * @property siteId The site ID whose settings should be fetched.
 * @property forceRefresh Whether a refresh of the settings is forced.
 */
data class GetSiteSettingsParam(
    val siteId: String,
    val forceRefresh: Boolean = false
)
