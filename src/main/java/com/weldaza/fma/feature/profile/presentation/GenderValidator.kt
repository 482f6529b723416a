/*
 * Validates a profile's gender selection in one of two modes, and each check asks the
 * required-fields lookup whether gender is required. Lenient mode only demands a value with a
 * non-blank code when required. Strict mode also fetches the gender options and demands the value
 * be one of them. Failures carry one of two tag objects, so callers can tell a missing value from
 * one outside the options.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.model.request.GetGenderOptionsParam
import com.weldaza.fma.feature.profile.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.interactor.ValidationStage

class GenderValidator(
    private val getRequiredProfileFields: GetRequiredProfileFields,
    private val getGenderOptions: GetGenderOptions,
) : ValidationStage<Gender?> {

    object RequiredError : ProfileEditorValidator.ValidatorTag
    object InvalidError : ProfileEditorValidator.ValidatorTag

    private fun isMissing(state: PresentationState<Gender?>): Boolean = !hasValue(state)

    /**
     * A null value, or one whose code is null, empty or only whitespace, counts as absent.
     */
    private fun hasValue(state: PresentationState<Gender?>): Boolean =
        !state.value?.code.isNullOrBlank()

    private suspend fun isRequired(): Boolean {
        return getRequiredProfileFields().isGenderRequired
    }

    override suspend fun resolve(
        state: PresentationState<Gender?>,
        mode: ValidationStage.ValidationMode
    ): ValidationResult {
        return when (mode) {
            ValidationStage.ValidationMode.STRICT -> validateStrict(state)
            ValidationStage.ValidationMode.LENIENT -> validateLenient(state)
        }
    }

    private suspend fun validateLenient(state: PresentationState<Gender?>): ValidationResult {
        if (hasValue(state)) return ValidationResult.Valid
        return if (isRequired()) {
            ValidationResult.Invalid(RequiredError)
        } else {
            ValidationResult.Valid
        }
    }

    private suspend fun validateStrict(state: PresentationState<Gender?>): ValidationResult {
        if (!isRequired()) return ValidationResult.Valid

        val options = getGenderOptions(GetGenderOptionsParam())
        // The branch order decides the error: with options [A, B], a null value gets RequiredError
        // and C gets InvalidError, while an empty list lets anything pass.
        return when {
            options.isEmpty() -> ValidationResult.Valid
            state.value in options -> ValidationResult.Valid
            isMissing(state) -> ValidationResult.Invalid(RequiredError)
            else -> ValidationResult.Invalid(InvalidError)
        }
    }
}
