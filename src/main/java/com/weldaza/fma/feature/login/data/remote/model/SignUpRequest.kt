package com.weldaza.fma.feature.login.data.remote.model

/**
 * A legacy account's sign-up with its new sign-in: the user gateway creates the account, unverified.
 */
data class SignUpRequest(
    val username: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String
)
