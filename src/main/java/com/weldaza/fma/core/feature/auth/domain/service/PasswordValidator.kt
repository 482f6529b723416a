/*
 * Validates a password by listing every requirement it fails, so an empty list means it passes.
 */
package com.weldaza.fma.core.feature.auth.domain.service

import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

/**
 * Checks a new password against the account password requirements.
 */
class PasswordValidator {
    /**
     * The checks run independently. DigitRequirementNotMet is added when every character is a
     * letter or digit. For "Password1" (9 chars, upper, lower, digit) the result is
     * [DigitRequirementNotMet]. For an empty password all five results appear.
     */
    fun validatePassword(password: String): List<PasswordValidationResult> = listOfNotNull(
        PasswordValidationResult.LengthRequirementNotMet.takeIf { password.length < MIN_LENGTH },
        PasswordValidationResult.MissingUppercase.takeIf { password.none { it.isUpperCase() } },
        PasswordValidationResult.LowercaseRequirementNotMet.takeIf { password.none { it.isLowerCase() } },
        PasswordValidationResult.MissingNumber.takeIf { password.none { it.isDigit() } },
        PasswordValidationResult.DigitRequirementNotMet.takeIf { password.all { it.isLetterOrDigit() } }
    )

    companion object {
        // A length below this many characters adds LengthRequirementNotMet.
        const val MIN_LENGTH = 8
    }
}
