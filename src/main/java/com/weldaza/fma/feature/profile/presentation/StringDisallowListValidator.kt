/*
 * Rejects a required text field whose value is blank or exactly equal to one of a fixed list of
 * disallowed strings. Fields that the predicate marks as not required always pass.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.ProfileField
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.interactor.ValidationStage

class StringDisallowListValidator(
    private val disallowedStrings: List<String>,
    private val getRequiredProfileFields: GetRequiredProfileFields,
    private val isRequired: (ProfileField) -> Boolean,

    ) : ValidationStage<String> {
    object DisallowedValueError : ProfileEditorValidator.ValidatorTag

    override suspend fun resolve(
        state: PresentationState<String>,
        mode: ValidationStage.ValidationMode
    ): ValidationResult {
        val requiredProfileFields = getRequiredProfileFields()

        return if (isRequired(requiredProfileFields).not()) {
            ValidationResult.Valid
        } else {
            when {
                // Blank is checked first and is reported with the shared none tag rather than the
                // disallowed tag.
                state.value.isNullOrBlank() -> ValidationResult.Invalid(ProfileEditorValidator.NoneValidatorTag)
                // contains compares exact strings, so with the list ["admin"] the values "Admin"
                // and " admin" both pass.
                disallowedStrings.contains(state.value) -> ValidationResult.Invalid(DisallowedValueError)
                else -> ValidationResult.Valid
            }
        }
    }
}
