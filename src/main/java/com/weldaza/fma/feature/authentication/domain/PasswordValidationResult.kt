package com.weldaza.fma.feature.authentication.domain

/**
 * A password requirement the password does not meet.
 */
sealed class PasswordValidationResult {
    /**
     * toPresentation's when is exhaustive, so a new requirement needs a message branch there.
     */
    object LengthRequirementNotMet : PasswordValidationResult()
    object MissingUppercase : PasswordValidationResult()
    object LowercaseRequirementNotMet : PasswordValidationResult()
    object MissingNumber : PasswordValidationResult()

    /** No character other than a letter or a digit. */
    object DigitRequirementNotMet : PasswordValidationResult()
}
