/*
 * Checks a date field against the required-field settings and a date range. When the field is not
 * required, any value passes. Otherwise a missing date fails with the generic tag, and dates
 * outside minDate to maxDate fail with their own errors.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.ProfileField
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.interactor.ValidationStage
import java.time.Instant

internal class DateValidator(
    private val getRequiredProfileFields: GetRequiredProfileFields,
    private val minDate: Instant,
    private val maxDate: Instant,
    private val isRequired: (ProfileField) -> Boolean
) : ValidationStage<Instant> {

    override suspend fun resolve(
        state: PresentationState<Instant>,
        mode: ValidationStage.ValidationMode
    ): ValidationResult {
        // The required-field settings are fetched on every call, so a change in them applies to
        // the next check.
        val requiredProfileFields = getRequiredProfileFields()
        if (!isRequired(requiredProfileFields)) {
            return ValidationResult.Valid
        }
        val date = state.value

        return when {
            date == null -> {
                ValidationResult.Invalid(ProfileEditorValidator.NoneValidatorTag)
            }
            // isBefore and isAfter are strict, so a date equal to minDate or maxDate counts as
            // Valid.
            date.isBefore(minDate) -> {
                ValidationResult.Invalid(DateValidationError.BeforeMinDate)
            }
            date.isAfter(maxDate) -> {
                ValidationResult.Invalid(DateValidationError.AfterMaxDate)
            }
            else -> {
                ValidationResult.Valid
            }
        }
    }
}
