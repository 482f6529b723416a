/*
 * Turns the liability answer state into a field view whose displayed value is the answer's boolean
 * and whose error comes from the given mapper.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.update.LiabilityAnswer

internal fun PresentationState<LiabilityAnswer>.toPresentation(
    isVisible: Boolean,
    errorMapper: (ProfileEditorValidator.ValidatorTag) -> String?
): ValueField<LiabilityAnswer, Boolean> =
    object : ValueField<LiabilityAnswer, Boolean> {
        override val visible: Boolean = isVisible
        // A YES answer locks the field, and a hidden field is always disabled.
        override val enabled: Boolean = isVisible && when (value) {
            LiabilityAnswer.YES -> false
            LiabilityAnswer.NO, LiabilityAnswer.TENTATIVE, null -> true
        }
        override val error: String? = mapError(errorMapper)
        // A null answer is shown as false.
        override val displayValue: Boolean = this@toPresentation.value?.booleanValue ?: false
    }
