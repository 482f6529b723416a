package com.weldaza.fma.feature.login.presentation.param

import java.io.Serializable

/**
 * The legacy account to migrate: first name, last name, e-mail and country code, as the identity server sent them.
 */
data class MigrationParam(
    val firstName: String,
    val lastName: String,
    val email: String,
    val countryCode: String
) : Serializable
