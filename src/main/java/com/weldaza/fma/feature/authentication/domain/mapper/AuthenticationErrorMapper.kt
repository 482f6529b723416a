package com.weldaza.fma.feature.authentication.domain.mapper

import com.weldaza.fma.core.data.remote.model.ErrorResponse
import com.weldaza.fma.feature.authentication.domain.AuthenticationError
import com.weldaza.fma.feature.authentication.domain.ValidationError

/**
 * Maps the user gateway's error body to an [AuthenticationError]: code `ValidationFailure` carries the message of a
 * field the server refused.
 */
object AuthenticationErrorMapper {
    /**
     * Codes match exactly and case-sensitively. Any other code, or none, becomes Refused. A
     * ValidationFailure without a message carries an empty list.
     */
    fun map(error: ErrorResponse): AuthenticationError = when (error.code) {
        "ValidationFailure" -> AuthenticationError.ValidationFailure(
            listOfNotNull(error.message?.let { ValidationError.CustomMessage(it) })
        )
        else -> AuthenticationError.Refused(error.message)
    }
}
