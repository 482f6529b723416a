package com.weldaza.fma.feature.profile.presentation

/**
 * A profile field's value as the form holds it: as loaded ([Value]), as typed ([Input]), cleared ([Empty]) or
 * checked by its validator ([Validated]).
 */
sealed class PresentationState<out T> {
    abstract val value: T?

    /** Whether the field is no longer the value it was loaded with. */
    val isChanged: Boolean get() = this !is Value

    data class Value<out T>(override val value: T?) : PresentationState<T>()

    data class Input<out T>(override val value: T?) : PresentationState<T>()

    object Empty : PresentationState<Nothing>() {
        override val value: Nothing? = null
    }

    /**
     * validationResult is only another name for validation.
     */
    data class Validated<out T>(override val value: T?, val validation: ValidationResult) : PresentationState<T>() {
        val validationResult: ValidationResult get() = validation
    }
}
