package com.weldaza.fma.feature.navigation.results

import com.weldaza.fma.feature.profile.identity.AllowCreateProfileResult

/**
 * Result for subscriber client required info checks.
 *
 * @param hasBillingInfo Whether billing info exists.
 * @param hasRequiredFields Whether required fields are met.
 * @param canCreateProfile Whether a client profile can be created.
 */
data class SubscriberClientRequiredInfoResult(
    val hasBillingInfo: Boolean,
    val hasRequiredFields: Boolean,
    val canCreateProfile: AllowCreateProfileResult,
) {
    val needsBillingInfo: Boolean = !hasBillingInfo
    /**
     * profileCreatable and needsRequiredFields are never both true, and both are false once
     * required fields are present.
     */
    val profileCreatable: Boolean = !hasRequiredFields && canCreateProfile.allowCreateProfile
    val needsRequiredFields: Boolean = !hasRequiredFields && !canCreateProfile.allowCreateProfile

    /**
     * default has billing and required fields missing with creation allowed, so profileCreatable
     * is true and needsRequiredFields is false.
     */
    companion object {
        @JvmStatic
        val default =
            SubscriberClientRequiredInfoResult(
                hasBillingInfo = false,
                hasRequiredFields = false,
                // Profile creation is allowed by default.
                canCreateProfile = AllowCreateProfileResult(true, null, null),
            )
    }
}
