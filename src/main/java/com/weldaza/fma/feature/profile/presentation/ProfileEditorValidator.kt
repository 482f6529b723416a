/*
 * Validates a whole client profile by running each field's presentation state through its own
 * injected ValidationStage with one shared mode, and builds a new ClientProfileState from the
 * results. Each field result is a Validated state that keeps the entered value and adds the
 * validator's verdict. The province is the one field judged with another field's value: it is
 * checked against the selected country.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.feature.profile.update.LiabilityAnswer
import com.weldaza.fma.feature.profile.interactor.ValidationStage
import java.time.Instant

/**
 * Holds one validator per profile field; the state validator takes a pair of nullable country and
 * province, so it also runs when either is unset.
 */
class ProfileEditorValidator(
    private val liabilityWaiverValidator: ValidationStage<LiabilityAnswer>,
    private val cellPhoneValidator: ValidationStage<String>,
    private val workPhoneValidator: ValidationStage<String>,
    private val homePhoneValidator: ValidationStage<String>,
    private val countryValidator: ValidationStage<Country>,
    private val addressValidator: ValidationStage<String>,
    private val cityValidator: ValidationStage<String>,
    private val stateValidator: ValidationStage<Pair<Country?, Province?>>,
    private val zipValidator: ValidationStage<String>,
    private val emergencyContactNameValidator: ValidationStage<String>,
    private val emergencyContactRelationshipValidator: ValidationStage<String>,
    private val emergencyContactPhoneValidator: ValidationStage<String>,
    private val emergencyContactEmailValidator: ValidationStage<String>,
    private val birthDateValidator: ValidationStage<Instant>,
    private val genderValidator: ValidationStage<Gender>,
    private val referredByValidator: ValidationStage<NamedItem>,
    private val firstNameValidator: ValidationStage<String>,
    private val middleNameValidator: ValidationStage<String>,
    private val lastNameValidator: ValidationStage<String>,
    private val emailOptInValidator: ValidationStage<Boolean>
) {
    /**
     * Copies this state's value unchanged and passes the whole state, not just its value, to
     * resolve, so the validator can see which kind of state it is.
     */
    private suspend fun <T> PresentationState<T>.validate(validator: ValidationStage<T>, mode: ValidationStage.ValidationMode): PresentationState.Validated<T> {
        return PresentationState.Validated(
            value = this.value,
            validation = validator.resolve(this, mode)
        )
    }

    interface ValidatorTag
    object NoneValidatorTag : ValidatorTag

    /**
     * Returns a new profile rather than changing the fields of the one passed in; the mode is
     * forwarded to every field's validator.
     */
    suspend fun validateProfile(profile: ClientProfileState, mode: ValidationStage.ValidationMode): ClientProfileState {
        return profile.validateInternal(mode)
    }

    private suspend fun ClientProfileState.validateInternal(mode: ValidationStage.ValidationMode): ClientProfileState {
        // Kotlin evaluates named arguments in the order written, so the suspending resolve calls
        // run one after another, waiting lazily from the waiver down to email opt-in, never in
        // parallel.
        return ClientProfileState(
            liabilityWaiverAgreementState = liabilityWaiverAgreementState.validate(liabilityWaiverValidator, mode),
            cellPhone = cellPhone.validate(cellPhoneValidator, mode),
            workPhone = workPhone.validate(workPhoneValidator, mode),
            homePhone = homePhone.validate(homePhoneValidator, mode),
            country = country.validate(countryValidator, mode),
            address = address.validate(addressValidator, mode),
            city = city.validate(cityValidator, mode),
            state = validateProvince(this, mode),
            zip = zip.validate(zipValidator, mode),
            emergencyContactName = emergencyContactName.validate(emergencyContactNameValidator, mode),
            emergencyContactRelationship = emergencyContactRelationship.validate(
                emergencyContactRelationshipValidator,
                mode
            ),
            emergencyContactPhone = emergencyContactPhone.validate(emergencyContactPhoneValidator, mode),
            emergencyContactEmail = emergencyContactEmail.validate(emergencyContactEmailValidator, mode),
            birthDate = birthDate.validate(birthDateValidator, mode),
            gender = gender.validate(genderValidator, mode),
            referredBy = referredBy.validate(referredByValidator, mode),
            firstName = firstName.validate(firstNameValidator, mode),
            middleName = middleName.validate(middleNameValidator, mode),
            lastName = lastName.validate(lastNameValidator, mode),
            emailOptIn = emailOptIn.validate(emailOptInValidator, mode)
        )
    }

    // The province is checked together with the currently selected country.
    private suspend fun validateProvince(profile: ClientProfileState, mode: ValidationStage.ValidationMode): PresentationState.Validated<Province> {
        // Reads the country from the incoming profile, not the freshly validated one; this gives
        // the same value, because validate never changes values.
        val presentationInput = PresentationState.Input(profile.country.value to profile.state.value)
        // The Validated state keeps the province's own value, while its verdict comes from the
        // country and province pair.
        return PresentationState.Validated(
            value = profile.state.value,
            validation = stateValidator.resolve(presentationInput, mode)
        )
    }
}
