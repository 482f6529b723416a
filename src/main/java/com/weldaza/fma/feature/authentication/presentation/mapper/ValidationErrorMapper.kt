/*
 * Turns domain validation results into the text shown on the account and password fields, reading
 * string resources through the given Context. It also names a country for lists. Both when
 * expressions must cover every subtype of their sealed class, so a new subtype does not compile
 * until it gets a message.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import android.content.Context
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.yogaroom.R

/** The message shown on the field that failed validation. */
fun ValidationError.toPresentation(context: Context): String = when (this) {
    ValidationError.EmailMissing -> context.getString(R.string.validation_email_missing)
    ValidationError.EmailInvalid -> context.getString(R.string.validation_email_invalid)
    ValidationError.FirstNameMissing -> context.getString(R.string.validation_first_name_missing)
    ValidationError.LastNameMissing -> context.getString(R.string.validation_last_name_missing)
    // A missing country and an unselected country share one message.
    ValidationError.CountryMissing,
    ValidationError.CountryUnselected -> context.getString(R.string.validation_country_missing)
    is ValidationError.CustomMessage -> error
}

/** The message shown on the password field for the requirement it does not meet. */
fun PasswordValidationResult.toPresentation(context: Context): String = context.getString(
    when (this) {
        PasswordValidationResult.LengthRequirementNotMet -> R.string.password_requirement_length
        PasswordValidationResult.MissingUppercase -> R.string.password_requirement_uppercase
        PasswordValidationResult.LowercaseRequirementNotMet -> R.string.password_requirement_lowercase
        PasswordValidationResult.MissingNumber -> R.string.password_requirement_number
        // DigitRequirementNotMet means the password has no character other than letters and
        // digits, so it maps to the special-character message, not the number message.
        PasswordValidationResult.DigitRequirementNotMet -> R.string.password_requirement_special_character
    }
)

/** A country as a country list shows it. */
val Country.presentation: String
    get() = name
