package com.weldaza.fma.feature.location.settings.domain.model

/**
 * Domain model representing site-specific configuration and feature toggles.
 *
 * @property siteId The unique identifier of the site.
 * @property studioLocale The default locale for the studio.
 * @property studioCountryCode The country code of the studio.
 * @property useRegionCurrency Setting indicating which currency system to use.
 * @property locationCountryCode The country code of the studio location.
 * @property apptRequestsOnly Whether the studio only allows appointment requests.
 * @property apptStartByBookTime Whether appointments start by their booked time.
 * @property substituteInRed Whether substitutes are shown in red.
 * @property clientDocumentsEnabled Whether client documents are enabled.
 * @property allowNewClientsToCreateAccounts Whether new clients can create accounts.
 * @property classSignInWindowMin The class sign-in window in minutes.
 * @property classSelfSignInLookAheadMin The class self sign-in look-ahead window in minutes.
 */
data class SiteSettings(
    val siteId: String,
    val studioLocale: String,
    val studioCountryCode: String,
    val useRegionCurrency: Int,
    val locationCountryCode: String,
    val apptRequestsOnly: Boolean,
    val apptStartByBookTime: Boolean,
    val substituteInRed: Boolean,
    val clientDocumentsEnabled: Boolean,
    val allowNewClientsToCreateAccounts: Boolean,
    val classSignInWindowMin : Int,
    val classSelfSignInLookAheadMin: Int
)
