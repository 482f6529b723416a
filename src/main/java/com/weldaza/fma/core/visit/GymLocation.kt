package com.weldaza.fma.core.visit

/**
 * A gym (a location of the brand) with its contact profile and settings.
 */
data class GymLocation(
    val id: Int,
    val siteId: Int,
    val locationId: Int,
    val clientProfile: ClientProfile,
    val settings: GymSettings,
    val fitmetrix: FitmetrixEntity,
    val promoGroups: List<Membership>
)
