package com.weldaza.fma.feature.login.domain.interactor

/**
 * The states of a sign-in and the errors of its input.
 */
object LoginModels {
    enum class LoginStatus {
        VALIDATION_SUCCESS,
        AUTHORIZATION_SUCCESS
    }

    enum class LoginValidationError {
        ERROR_USERNAME_PRESENCE,
        ERROR_PASSWORD_PRESENCE
    }
}
