package com.weldaza.fma.core.visit

/**
 * Why the identity server refused a sign-in.
 */
sealed class LoginFailure {
    /** The account must be migrated; carries the account's first name, last name, e-mail and country. */
    data class MigrationRequired(val first: String, val second: String, val third: String, val fourth: String) : LoginFailure()

    /**
     * ManualMigration, InvalidLogin and GenericError are plain classes, so two instances never
     * compare equal; match them with `is`.
     */
    class ManualMigration : LoginFailure()

    class InvalidLogin : LoginFailure()

    object AccountLocked : LoginFailure()

    class GenericError : LoginFailure()

    object StudioIdMissing : LoginFailure()

    object UnverifiedEmail : LoginFailure()
}
