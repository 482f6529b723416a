/*
 * Defines a suspending step that checks a presentation state in strict or lenient mode and returns
 * a ValidationResult. The default stage ignores both inputs and always reports Valid.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.feature.profile.presentation.PresentationState
import com.weldaza.fma.feature.profile.presentation.ValidationResult

interface ValidationStage<in T> {

    suspend fun resolve(
        current: PresentationState<T>,
        mode: ValidationMode
    ): ValidationResult

    enum class ValidationMode {
        STRICT,
        LENIENT,
    }

    companion object StageHolder

    class DefaultValidationStage<T> : ValidationStage<T> {

        override suspend fun resolve(current: PresentationState<T>, mode: ValidationMode): ValidationResult =
            ValidationResult.Valid
    }
}
