package com.weldaza.fma.feature.authentication.domain

/**
 * A field of the account form that is not valid.
 */
sealed class ValidationError {
    /**
     * toPresentation's when is exhaustive, so each new subclass needs a message there.
     */
    object EmailMissing : ValidationError()
    object EmailInvalid : ValidationError()
    object FirstNameMissing : ValidationError()
    object LastNameMissing : ValidationError()
    object CountryMissing : ValidationError()
    object CountryUnselected : ValidationError()

    /** A message the server wrote. */
    data class CustomMessage(val error: String) : ValidationError()
}
