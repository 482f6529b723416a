package com.weldaza.fma.feature.profile.presentation

/** Why a date is out of its allowed range. */
sealed class DateValidationError : ProfileEditorValidator.ValidatorTag {
    /**
     * Tags that mapError passes to its mapper to get the field's message.
     */
    object BeforeMinDate : DateValidationError()

    object AfterMaxDate : DateValidationError()
}
