package com.weldaza.fma.feature.profile.identity

/**
 * Basic information about the user.
 */
data class UserIdentityInfo(
    val email: String,
    val firstName: String,
    val lastName: String
)
