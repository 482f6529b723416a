/*
 * Says whether creating a profile is allowed, with optional phone numbers.
 */
package com.weldaza.fma.feature.profile.identity

data class AllowCreateProfileResult(
    val allowCreateProfile: Boolean,
    val rawPhoneNumber: String?,
    val displayPhoneNumber: String?
) {
    /**
     * Both getters return the stored values unchanged, so either may be null.
     */
    val phoneNumber
        get() = rawPhoneNumber
    val formattedPhoneNumber
        get() = displayPhoneNumber
}
