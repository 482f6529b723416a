package com.weldaza.fma.feature.profile.presentation

/** What a field's validator found: valid, or invalid for the reason [tag]. */
sealed class ValidationResult {
    object Valid : ValidationResult()

    data class Invalid(val tag: ProfileEditorValidator.ValidatorTag) : ValidationResult()
}

/** Merges two fields' results: valid when both are, else the first invalid one. */
object ValidationResultMerger {
    /**
     * Order matters: when both are invalid the first tag wins; two Valid results give Valid.
     */
    fun merge(first: ValidationResult, second: ValidationResult): ValidationResult =
        if (first is ValidationResult.Invalid) first else second
}
