/*
 * Checks a text field against a regex, but only when the injected predicate says the field is
 * required according to the fetched profile fields. Otherwise every value passes, including null.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.ProfileField
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.interactor.ValidationStage

class RegexValidator(
    private val getRequiredProfileFields: GetRequiredProfileFields,
    private val regex: Regex,
    private val isRequired: (ProfileField) -> Boolean,
) : ValidationStage<String> {
    object RegexMismatchError : ProfileEditorValidator.ValidatorTag

    override suspend fun resolve(
        state: PresentationState<String>,
        mode: ValidationStage.ValidationMode,
    ): ValidationResult {
        // Required fields are fetched on each resolve call, so a change in them takes effect at
        // the next validation.
        val requiredProfileFields = getRequiredProfileFields()

        return if (isRequired(requiredProfileFields).not()) {
            ValidationResult.Valid
        } else {
            when {
                // Null and blank values fail with the shared none tag before the pattern is tried.
                state.value.isNullOrBlank() -> {
                    ValidationResult.Invalid(ProfileEditorValidator.NoneValidatorTag)
                }
                // The whole string must match, so with the pattern [0-9]+ the value "12a" fails.
                // orEmpty only satisfies the nullable type, because null has already been handled
                // above.
                regex.matches(state.value.orEmpty()).not() -> {
                    ValidationResult.Invalid(RegexMismatchError)
                }
                else -> ValidationResult.Valid
            }
        }
    }
}
