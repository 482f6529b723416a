/*
 * Validates a profile's referral type with the same two-mode scheme, keyed on the item's name.
 * Each check first asks the required-fields lookup whether a referral type is required. Strict
 * mode then compares the value against the fetched referral types. Lenient mode only checks that a
 * name is present.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.feature.profile.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.interactor.ValidationStage

class ReferralTypeValidator(
    private val getRequiredProfileFields: GetRequiredProfileFields,
    private val getReferralTypes: GetReferralTypes,
) : ValidationStage<NamedItem?> {

    object RequiredError : ProfileEditorValidator.ValidatorTag
    object InvalidError : ProfileEditorValidator.ValidatorTag

    private fun isMissing(state: PresentationState<NamedItem?>): Boolean = !hasValue(state)

    private fun hasValue(state: PresentationState<NamedItem?>): Boolean =
        !state.value?.name.isNullOrBlank()

    private suspend fun isRequired(): Boolean {
        return getRequiredProfileFields().isReferralTypeRequired
    }

    override suspend fun resolve(
        state: PresentationState<NamedItem?>,
        mode: ValidationStage.ValidationMode
    ): ValidationResult {
        return when (mode) {
            ValidationStage.ValidationMode.STRICT -> validateStrict(state)
            ValidationStage.ValidationMode.LENIENT -> validateLenient(state)
        }
    }

    private suspend fun validateLenient(state: PresentationState<NamedItem?>): ValidationResult {
        // A present name passes at once, even if it is not among the referral types, because only
        // strict mode checks membership.
        if (hasValue(state)) return ValidationResult.Valid
        return if (isRequired()) {
            ValidationResult.Invalid(RequiredError)
        } else {
            ValidationResult.Valid
        }
    }

    private suspend fun validateStrict(state: PresentationState<NamedItem?>): ValidationResult {
        // When the field is not required, any value passes and the referral types are never
        // fetched.
        if (!isRequired()) return ValidationResult.Valid

        val options = getReferralTypes()
        // Membership is tested before absence, so a null value not in the list gets RequiredError,
        // while any other unlisted value gets InvalidError.
        return when {
            options.isEmpty() -> ValidationResult.Valid
            state.value in options -> ValidationResult.Valid
            isMissing(state) -> ValidationResult.Invalid(RequiredError)
            else -> ValidationResult.Invalid(InvalidError)
        }
    }
}
