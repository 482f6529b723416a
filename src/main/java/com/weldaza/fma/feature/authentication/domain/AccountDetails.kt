package com.weldaza.fma.feature.authentication.domain

import java.io.Serializable

/**
 * The details of a new account, as the user gateway takes them; [subscriberId] is the selected location's site.
 */
data class AccountDetails(
    val username: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String?,
    val subscriberId: String? = null
) : Serializable
