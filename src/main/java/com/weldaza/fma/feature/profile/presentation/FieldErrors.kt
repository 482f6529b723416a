package com.weldaza.fma.feature.profile.presentation

/** The message of the field's failed validation, or null while it is not found invalid. */
internal fun PresentationState<*>.mapError(errorMapper: (ProfileEditorValidator.ValidatorTag) -> String?): String? =
    ((this as? PresentationState.Validated<*>)?.validation as? ValidationResult.Invalid)?.let { errorMapper(it.tag) }
