package com.weldaza.fma.feature.authentication.domain

/**
 * Why the user gateway refused to create an account: its fields failed validation, or another reason.
 */
sealed class AuthenticationError {
    /**
     * From the mapper this holds at most one error, and none when the server sent no message.
     */
    data class ValidationFailure(val errors: List<ValidationError>) : AuthenticationError()

    data class Refused(val message: String?) : AuthenticationError()
}
