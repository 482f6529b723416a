package com.weldaza.fma.feature.location.settings.mapping

import com.weldaza.fma.core.visit.CustomField
import com.weldaza.fma.feature.location.settings.domain.model.SiteSettings
import com.weldaza.fma.model.LocationMBOSettings
import java.util.Locale

/**
 * Extension property for deriving siteId from a List of [CustomField].
 *
 * @throws IllegalStateException if the list is empty or contains mixed siteIds
 * @return The site ID from the list of [CustomField]
 */
val List<CustomField>.extractSiteId: String
    get() {
        // Collecting into a set collapses duplicates. Ids a, a, b give {a, b} of size 2 and fail
        // the check, and an empty list gives size 0 and fails too.
        val siteIds = map { it.siteId }.toSet()

        check(siteIds.size == 1) {
            "All SiteSettingEntity elements must share a siteId for conversion to SiteSettings"
        }

        return siteIds.first()
    }

/**
 * Finds a specific custom field by its name.
 *
 * @param name The name of the field to find.
 * @return The first matching [CustomField] or null if not found.
 */
fun List<CustomField>.findSettingByName(name: String): CustomField? {
    // If several fields share a name, only the first one in list order is used.
    return find { it.name == name }
}

/**
 * Helper to safely extract boolean values from [CustomField] options with a default.
 */
fun CustomField?.booleanOrDefault(default: Boolean): Boolean {
    // A field stored under the name but of another subtype yields the default, the same as a
    // missing field.
    return if (this is CustomField.BooleanField) value else default
}

/**
 * Helper to safely extract integer values from [CustomField] options with a default.
 */
fun CustomField?.intOrDefault(default: Int): Int {
    return if (this is CustomField.IntField) value else default
}

/**
 * Helper to safely extract string values from [CustomField] options with a default.
 */
fun CustomField?.stringOrDefault(default: String): String {
    return if (this is CustomField.StringField) value else default
}

/**
 * Converts a list of [CustomField] to a single [SiteSettings] domain model.
 *
 * This mapper extracts recognized settings from the list:
 * - StudioLocale
 * - StudioCountryCode
 * - UseRegionCurrency
 * - LocationCountryCode
 * - AppointmentRequestsOnly
 * - AppointmentStartByBookTime
 * - SubstituteInRed
 * - ClientDocumentsEnabled
 * - AllowNewClientsToCreateAccounts
 * - ClassSignInWindowInMinutes
 * - ClassSelfSignInLookAheadWindowInMinutes
 *
 * @param fallbackLocale The locale to use if locale-related settings are missing.
 * @return The domain [SiteSettings] object.
 */
fun List<CustomField>.toSiteSettings(
    fallbackLocale: Locale = Locale.getDefault()
): SiteSettings {
    // Fails early with its own message. extractSiteId would also throw on an empty list, but its
    // message speaks of mixed siteIds.
    check(isNotEmpty()) {
        "Cannot create SiteSettings from empty list"
    }

    val siteId = extractSiteId

    // Extract settings using dedicated helpers
    val studioLocale = findSettingByName("StudioLocale").stringOrDefault(fallbackLocale.toLanguageTag())
    val studioCountryCode = findSettingByName("StudioCountryCode").stringOrDefault(fallbackLocale.country)
    val useRegionCurrency = findSettingByName("UseRegionCurrency").intOrDefault(0)
    val locationCountryCode = findSettingByName("LocationCountryCode").stringOrDefault(fallbackLocale.country)

    val apptRequestsOnly = findSettingByName("AppointmentRequestsOnly").booleanOrDefault(false)
    val apptStartByBookTime = findSettingByName("AppointmentStartByBookTime").booleanOrDefault(false)
    val substituteInRed = findSettingByName("SubstituteInRed").booleanOrDefault(false)
    val clientDocumentsEnabled = findSettingByName("ClientDocumentsEnabled").booleanOrDefault(false)
    val allowNewClientsToCreateAccounts = findSettingByName("AllowNewClientsToCreateAccounts").booleanOrDefault(false)
    // Unlike the other integer settings, a missing sign-in window defaults to 20 minutes instead
    // of 0.
    val classSignInWindowMin = findSettingByName("ClassSignInWindowInMinutes").intOrDefault(20)
    val classSelfSignInLookAheadMin = findSettingByName("ClassSelfSignInLookAheadWindowInMinutes").intOrDefault(0)


    return SiteSettings(
        siteId = siteId,
        studioLocale = studioLocale,
        studioCountryCode = studioCountryCode,
        useRegionCurrency = useRegionCurrency,
        locationCountryCode = locationCountryCode,
        apptRequestsOnly = apptRequestsOnly,
        apptStartByBookTime = apptStartByBookTime,
        substituteInRed = substituteInRed,
        clientDocumentsEnabled = clientDocumentsEnabled,
        allowNewClientsToCreateAccounts = allowNewClientsToCreateAccounts,
        classSignInWindowMin = classSignInWindowMin,
        classSelfSignInLookAheadMin = classSelfSignInLookAheadMin
    )
}

/**
 * Converts this [SiteSettings] model into a legacy [LocationMBOSettings] model.
 */
fun SiteSettings.toLegacy(): LocationMBOSettings {
    // Arguments are positional, so their order must match the constructor. The fifth is negated,
    // so apptRequestsOnly = true becomes false here. The document, account-creation and sign-in
    // window settings are not carried over.
    return LocationMBOSettings(
        studioLocale,
        studioCountryCode,
        useRegionCurrency,
        locationCountryCode,
        !apptRequestsOnly,
        apptStartByBookTime,
        substituteInRed
    )
}
