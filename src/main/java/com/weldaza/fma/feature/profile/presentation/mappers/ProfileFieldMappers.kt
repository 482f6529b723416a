/*
 * Builds the view models of the profile form's fields from each field's presentation state. Every
 * builder copies the state's value into the entity and into the display value, formatting it where
 * needed. It turns any validation tag into text through the caller's mapper via mapError. String,
 * auto-complete and birth-date fields are visible and enabled exactly when required, while the
 * boolean field always is. The gender, referral, country and state fields share one generic
 * auto-complete builder and differ only in how each option is labelled.
 */
package com.weldaza.fma.feature.profile.presentation.mappers

import com.weldaza.fma.api.CountryAdapter.SelectionItem
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFieldView
import com.weldaza.fma.feature.profile.presentation.BooleanFieldView
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.PresentationState
import com.weldaza.fma.feature.profile.presentation.ProfileBirthDateView
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.StringFieldView
import com.weldaza.fma.feature.profile.presentation.mapError
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

// The profile form's fields: a field shows when the site requires it, with its validation's message.

internal fun createStringField(
    state: PresentationState<String>,
    isRequired: Boolean,
    requiredErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String
) = StringFieldView(
    visible = isRequired,
    enabled = isRequired,
    error = state.mapError(requiredErrorMapper),
    displayValue = state.value,
    entity = state.value,
)

/**
 * Unlike the other builders, this one takes no isRequired flag, so the field is always visible and
 * enabled. A null value displays as unchecked while entity stays null, so an unanswered field
 * still differs from an explicit false.
 */
internal fun createBooleanField(
    state: PresentationState<Boolean>,
    requiredErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String
) = BooleanFieldView(
    visible = true,
    enabled = true,
    error = state.mapError(requiredErrorMapper),
    displayValue = state.value ?: false,
    entity = state.value,
)

/**
 * Each option becomes a SelectionItem paired with its label. The display text is the label of the
 * current value, or emptyText when there is no value. For example, a null value with emptyText "X"
 * gives displayValue "X", and a null value without emptyText gives null. loading is always false
 * and no helper text is set.
 */
private fun <T> createAutoCompleteField(
    state: PresentationState<T>,
    isRequired: Boolean,
    options: List<T>,
    label: (T) -> String,
    requiredErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String,
    emptyText: String? = null,
) = AutoCompleteFieldView(
    visible = isRequired,
    enabled = isRequired,
    error = state.mapError(requiredErrorMapper),
    entity = state.value,
    displayValue = state.value?.let(label) ?: emptyText,
    loading = false,
    items = options.map { SelectionItem(it, label(it)) },
    helperText = null,
)

/**
 * Gender options are labelled by their code rather than a name, and that code is also what the
 * field displays for the chosen value.
 */
internal fun createGenderField(
    state: PresentationState<Gender>,
    isRequired: Boolean,
    genderList: List<Gender>,
    requiredErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String
) = createAutoCompleteField(state, isRequired, genderList, { it.code }, requiredErrorMapper)

/**
 * Referral options, like countries and provinces, are labelled by name.
 */
internal fun createReferralField(
    state: PresentationState<NamedItem>,
    isRequired: Boolean,
    referralOptions: List<NamedItem>,
    requiredErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String
) = createAutoCompleteField(state, isRequired, referralOptions, { it.name }, requiredErrorMapper)

/**
 * Visibility follows requireCountry. The options keep the order of countryList, since no sorting
 * happens here.
 */
internal fun createCountryField(
    state: PresentationState<Country>,
    requireCountry: Boolean,
    countryList: List<Country>,
    requiredErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String
) = createAutoCompleteField(state, requireCountry, countryList, { it.name }, requiredErrorMapper)

// A country without provinces shows the "not applicable" text.
internal fun createStateField(
    state: PresentationState<Province>,
    isRequired: Boolean,
    stateList: List<Province>,
    naText: String,
    requiredErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String
) = createAutoCompleteField(
    state, isRequired, stateList, { it.name }, requiredErrorMapper, emptyText = naText.takeIf { stateList.isEmpty() }
)

// A date out of range has the date's message, a missing one the required field's.
internal fun createBirthDateField(
    state: PresentationState<Instant>,
    isRequired: Boolean,
    formatter: DateTimeFormatter,
    minDate: Instant,
    maxDate: Instant,
    requiredFieldError: (ProfileEditorValidator.ValidatorTag) -> String,
    dateErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String
) = ProfileBirthDateView(
    visible = isRequired,
    enabled = isRequired,
    error = state.mapError { tag -> if (tag is DateValidationError) dateErrorMapper(tag) else requiredFieldError(tag) },
    entity = state.value,
    displayValue = state.value?.let { formatter.format(it.atOffset(ZoneOffset.UTC)) },
    formatter = formatter,
    minDate = minDate,
    maxDate = maxDate,
)
