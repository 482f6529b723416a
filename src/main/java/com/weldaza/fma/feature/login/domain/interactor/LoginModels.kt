package com.weldaza.fma.feature.login.domain.interactor

/**
 * The states of a sign-in and the errors of its input.
 */
object LoginModels {
    /** A sign-in's progress; its input's errors are statuses too, which the validation reports. */
    sealed class LoginStatus {
        object VALIDATION_SUCCESS : LoginStatus()
        object AUTHORIZATION_SUCCESS : LoginStatus()
    }

    /**
     * Each error names the field left empty. USERNAME_PRESENCE means a blank username,
     * PASSWORD_PRESENCE an empty password.
     */
    sealed class LoginValidationError : LoginStatus() {
        object ERROR_USERNAME_PRESENCE : LoginValidationError()
        object ERROR_PASSWORD_PRESENCE : LoginValidationError()
    }
}
