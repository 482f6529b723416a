/*
 * Turns a login error response into a LoginFailure chosen by its error description.
 */
package com.weldaza.fma.core.data.api.mapping

import com.weldaza.fma.core.data.remote.model.ErrorResponse2
import com.weldaza.fma.core.visit.LoginFailure

/**
 * A null name, email or country becomes an empty string. InvalidLogin is returned only when the
 * description is unmatched and the error is "invalid_grant". Any other unmatched response gives
 * GenericError.
 */
fun ErrorResponse2.toDomain(): LoginFailure = when (errorDescription) {
    "MigrationRequired" -> LoginFailure.MigrationRequired(
        firstName.orEmpty(), lastName.orEmpty(), email.orEmpty(), country.orEmpty()
    )
    "ManualMigration" -> LoginFailure.ManualMigration()
    "AccountLocked" -> LoginFailure.AccountLocked
    "StudioIdMissing" -> LoginFailure.StudioIdMissing
    "UnverifiedEmail" -> LoginFailure.UnverifiedEmail
    else -> if (error == "invalid_grant") LoginFailure.InvalidLogin() else LoginFailure.GenericError()
}
