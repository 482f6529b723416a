/*
 * Maps between the profile editor's ClientProfileState and its other forms: merging a pending edit
 * into the current state, building the ProfileViewState the form screen shows, and flattening the
 * state into a string map or a remote User. mergeWithPending chooses each field through
 * mergeField, and mergeLiabilityWaiver handles the liability waiver. toPresentation builds each
 * field view with the create helpers, taking required flags from requiredFields and default
 * formats, limits and error messages from params, then attaches the identity header. The two
 * remote mappers only read the state, and they drop or blank out missing values.
 */
package com.weldaza.fma.feature.profile.presentation.mappers

import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.LiabilityWaiver
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.ProfileField
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.core.visit.User2 as UserEntity
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.PresentationState as FieldState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProfileFormView
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.fma.feature.profile.presentation.toPresentation
import com.weldaza.fma.feature.profile.update.LiabilityAnswer
import com.weldaza.fma.feature.profile.identity.UserIdentityInfo
import com.weldaza.fma.feature.profile.params.GetProfileEditViewParam
import com.galrelor.domain.User
import java.time.Instant
import java.time.format.DateTimeFormatter

// A signed waiver is kept unless the pending state changed it.
private fun mergeLiabilityWaiver(
    current: ClientProfileState,
    pending: ClientProfileState
): FieldState<LiabilityAnswer> =
    if (pending.liabilityWaiverAgreementState.isChanged) {
        // A changed pending answer always wins, whatever the current answer is.
        pending.liabilityWaiverAgreementState
    } else if (current.liabilityWaiverAgreementState.value == LiabilityAnswer.YES) {
        // When the pending answer is unchanged and the current one is YES, the current YES is
        // kept, so an untouched pending form cannot clear an agreed waiver.
        current.liabilityWaiverAgreementState
    } else {
        // In every other case the pending state is used even though it is unchanged; for example,
        // current NO with an unchanged pending answer gives the pending state.
        pending.liabilityWaiverAgreementState
    }

/**
 * Builds a new state one field at a time, and most fields take the pending value only when it is
 * marked changed, so untouched fields keep the current value. The emergency contact name and phone
 * also take the pending value whenever it is non-null, even if unchanged; for example, an
 * unchanged pending phone that holds a value replaces the current phone.
 */
fun ClientProfileState.mergeWithPending(pending: ClientProfileState): ClientProfileState =
    ClientProfileState(
        liabilityWaiverAgreementState = mergeLiabilityWaiver(this, pending),
        firstName = mergeField(pending, this, { it.firstName }),
        middleName = mergeField(pending, this, { it.middleName }),
        lastName = mergeField(pending, this, { it.lastName }),
        emailOptIn = mergeField(pending, this, { it.emailOptIn }),
        gender = mergeField(pending, this, { it.gender }),
        address = mergeField(pending, this, { it.address }),
        city = mergeField(pending, this, { it.city }),
        state = mergeField(pending, this, { it.state }),
        country = mergeField(pending, this, { it.country }),
        zip = mergeField(pending, this, { it.zip }),
        cellPhone = mergeField(pending, this, { it.cellPhone }),
        homePhone = mergeField(pending, this, { it.homePhone }),
        workPhone = mergeField(pending, this, { it.workPhone }),
        birthDate = mergeField(pending, this, { it.birthDate }),
        referredBy = mergeField(pending, this, { it.referredBy }),
        emergencyContactName = mergeField(
            pending,
            this,
            { it.emergencyContactName },
            { it.isChanged || it.value != null }
        ),
        emergencyContactRelationship = mergeField(pending, this, { it.emergencyContactRelationship }),
        emergencyContactPhone = mergeField(
            pending,
            this,
            { it.emergencyContactPhone },
            { it.isChanged || it.value != null }
        ),
        emergencyContactEmail = mergeField(pending, this, { it.emergencyContactEmail })
    )

// Takes the pending field when the predicate accepts it, the current one otherwise.
private fun <D, T : FieldState<D>> mergeField(
    pending: ClientProfileState,
    current: ClientProfileState,
    selector: (ClientProfileState) -> T,
    takePending: (T) -> Boolean = { it.isChanged }
): T {
    // The selector is applied to pending first, and the current field is read only when the
    // predicate rejects the pending one.
    val pendingField = selector(pending)
    return if (!takePending(pendingField)) selector(current) else pendingField
}

/**
 * Builds the edit form view, where each field view pairs a field state with its required flag and
 * an error mapper. The default error mappers ignore the validator tag and each return one fixed
 * message from params, so any failing rule on a field shows the same text. The birth date
 * formatter and date limits also default to params.
 */
@Suppress("LongParameterList")
fun ClientProfileState.toPresentation(
    params: GetProfileEditViewParam,
    requiredFields: ProfileField,
    genderOptions: List<Gender>,
    referralOptions: List<NamedItem>,
    countryList: List<Country>,
    stateList: List<Province>,
    userIdentityInfo: UserIdentityInfo,
    liabilityWaiverEntity: LiabilityWaiver,
    birthDateFormatter: DateTimeFormatter = params.birthDateFormatter,
    minDate: Instant = params.minBirthDate,
    maxDate: Instant = params.maxBirthDate,
    requiredFieldError: (ProfileEditorValidator.ValidatorTag) -> String = { params.fieldRequiredErrorMessage },
    dateErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String = { params.dateInvalidErrorMessage },
    countryErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String = { params.countryRequiredErrorMessage },
    stateErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String = { params.stateRequiredErrorMessage }
): ProfileViewState {
    // Gender and referral use requiredFieldError, which defaults to the shared field-required
    // message.
    val genderField =
        createGenderField(
            state = this.gender,
            isRequired = requiredFields.isGenderRequired,
            genderList = genderOptions,
            requiredErrorMapper = requiredFieldError
        )

    val referralField =
        createReferralField(
            state = this.referredBy,
            isRequired = requiredFields.isReferralTypeRequired,
            referralOptions = referralOptions,
            requiredErrorMapper = requiredFieldError
        )

    // Country is required no matter what requiredFields says, and its error comes from
    // countryErrorMapper rather than requiredFieldError.
    val countryField =
        createCountryField(
            state = this.country,
            requireCountry = true,
            countryList = countryList,
            requiredErrorMapper = countryErrorMapper
        )

    // State is the only field that is passed the not-applicable text from params, and it has its
    // own error mapper.
    val stateField =
        createStateField(
            state = this.state,
            isRequired = requiredFields.stateRequired,
            stateList = stateList,
            naText = params.notApplicableText,
            requiredErrorMapper = stateErrorMapper
        )

    // The birth date field is the only one given two error mappers as well as the min and max
    // dates.
    val birthDateField =
        createBirthDateField(
            state = this.birthDate,
            isRequired = requiredFields.birthDateRequired,
            formatter = birthDateFormatter,
            minDate = minDate,
            maxDate = maxDate,
            requiredFieldError = requiredFieldError,
            dateErrorMapper = dateErrorMapper
        )

    // The waiver row is visible only while the waiver is required and not yet accepted; for
    // example, required true with accepted true hides it.
    val liabilityField =
        this.liabilityWaiverAgreementState.toPresentation(
            isVisible = liabilityWaiverEntity.required && !liabilityWaiverEntity.accepted,
            errorMapper = requiredFieldError
        )

    // Email opt-in takes no required flag from requiredFields.
    val emailOptInField =
        createBooleanField(
            state = this.emailOptIn,
            requiredErrorMapper = requiredFieldError
        )

    // The phones, address, city, postal code, emergency contact fields and middle name all map the
    // same way: a string state, its flag from requiredFields, and requiredFieldError.
    val mobilePhoneField =
        createStringField(
            state = this.cellPhone,
            isRequired = requiredFields.cellPhoneRequired,
            requiredErrorMapper = requiredFieldError
        )

    val workPhoneField =
        createStringField(
            state = this.workPhone,
            isRequired = requiredFields.workPhoneRequired,
            requiredErrorMapper = requiredFieldError
        )

    val homePhoneField =
        createStringField(
            state = this.homePhone,
            isRequired = requiredFields.homePhoneRequired,
            requiredErrorMapper = requiredFieldError
        )

    val addressLine1Field =
        createStringField(
            state = this.address,
            isRequired = requiredFields.addressRequired,
            requiredErrorMapper = requiredFieldError
        )

    val cityField =
        createStringField(
            state = this.city,
            isRequired = requiredFields.cityRequired,
            requiredErrorMapper = requiredFieldError
        )

    val postalCodeField =
        createStringField(
            state = this.zip,
            isRequired = requiredFields.zipRequired,
            requiredErrorMapper = requiredFieldError
        )

    val emergencyContactName =
        createStringField(
            state = this.emergencyContactName,
            isRequired = requiredFields.emergencyContactNameRequired,
            requiredErrorMapper = requiredFieldError
        )

    val emergencyContactRelationship =
        createStringField(
            state = this.emergencyContactRelationship,
            isRequired = requiredFields.emergencyContactRelationshipRequired,
            requiredErrorMapper = requiredFieldError
        )

    val emergencyContactPhone =
        createStringField(
            state = this.emergencyContactPhone,
            isRequired = requiredFields.emergencyContactPhoneRequired,
            requiredErrorMapper = requiredFieldError
        )

    val emergencyContactEmail =
        createStringField(
            state = this.emergencyContactEmail,
            isRequired = requiredFields.emergencyContactEmailRequired,
            requiredErrorMapper = requiredFieldError
        )

    val middleNameField =
        createStringField(
            state = this.middleName,
            isRequired = requiredFields.middleNameRequired,
            requiredErrorMapper = requiredFieldError
        )

    // The whole emergency contact group is shown only when the contact name is required, even if
    // another emergency field is required on its own.
    val emergencyContactNameIdentifier = requiredFields.emergencyContactNameRequired
    // The additional info header shows when any one of birth date, middle name, gender or referral
    // type is required.
    val additionalInfoHeaderIsVisible =
        requiredFields.birthDateRequired || requiredFields.middleNameRequired || requiredFields.isGenderRequired ||
            requiredFields.isReferralTypeRequired

    val formView =
        ProfileFormView(
            genderView = genderField,
            referralView = referralField,
            countryView = countryField,
            provinceView = stateField,
            birthDateView = birthDateField,
            liabilityWaiverView = liabilityField,
            emailOptInView = emailOptInField,
            cellPhoneView = mobilePhoneField,
            workPhoneView = workPhoneField,
            homePhoneView = homePhoneField,
            addressView = addressLine1Field,
            cityView = cityField,
            postalCodeView = postalCodeField,
            emergencyContactName = emergencyContactName,
            emergencyContactRelationshipView = emergencyContactRelationship,
            emergencyContactPhoneView = emergencyContactPhone,
            emergencyContactEmailView = emergencyContactEmail,
            middleNameView = middleNameField,
            emergencyContactGroupVisible = emergencyContactNameIdentifier,
            additionalInfoHeaderVisible = additionalInfoHeaderIsVisible
        )

    // The name header comes from the identity mapper, with the placeholder name and both colors
    // taken from params.
    val identityItem = userIdentityInfo.toPresentation(
        params.emptyFullName,
        params.emptyFullNameColor,
        params.fullNameColor
    )
    return if (this.validationStatus() == ClientProfileState.ValidationStatus.VALID) {
        ProfileViewState.Loaded(
            form = formView,
            name = identityItem
        )
    } else {
        ProfileViewState.Loaded(
            form = formView,
            name = identityItem
        )
    }
}

/**
 * Flattens the state into string pairs for a remote call. Null values are dropped before
 * conversion, so an unset field sends no key at all rather than an empty value. The remaining
 * values go through toString; for example, emailOptIn true becomes "true". Gender, state and
 * country send their codes, the referral sends its name, and the waiver sends its booleanValue.
 */
@Suppress("NestedBlockDepth")
fun ClientProfileState.toRemoteClientParams(): Map<String, String> =
    mapOf<String, Any?>(
        "FirstName" to firstName.value,
        "MiddleName" to middleName.value,
        "LastName" to lastName.value,
        "EmailOptIn" to emailOptIn.value?.toString(),
        "Gender" to gender.value?.let { gender ->
            gender.code
        },
        "AddressLine1" to address.value,
        "City" to city.value,
        "State" to state.value?.code,
        "Country" to country.value?.code,
        "PostalCode" to zip.value,
        "MobilePhone" to cellPhone.value,
        "HomePhone" to homePhone.value,
        "WorkPhone" to workPhone.value,
        "BirthDate" to birthDate.value,
        "ReferredBy" to referredBy.value?.let { item ->
            item.name
        },
        "EmergencyContactInfoName" to emergencyContactName.value,
        "EmergencyContactInfoRelationship" to
            emergencyContactRelationship.value,
        "EmergencyContactInfoPhone" to emergencyContactPhone.value,
        "EmergencyContactInfoEmail" to emergencyContactEmail.value,
        "LiabilityRelease" to liabilityWaiverAgreementState.value?.let { answer ->
            answer.booleanValue
        }
    )
        .filterValues { it != null }
        .mapValues { it.value.toString() }

/**
 * Builds a remote User whose id, first name and last name come from fromUser rather than from the
 * edited state, so name edits are not carried here, and the id is converted with toInt. Missing
 * text fields become empty strings, while the birth date stays null when unset and is otherwise
 * its toString.
 */
fun ClientProfileState.toRemoteUser(fromUser: UserEntity): User {
    // Gender codes are matched without regard to case to a lowercase male or female; for example,
    // "Male" gives "male", while any other code, or no gender, gives an empty string.
    val genderValue =
        gender.value?.let { gender ->
            if (gender.code.equals("male", ignoreCase = true)) {
                "male"
            } else {
                if (gender.code.equals("female", ignoreCase = true)) {
                    "female"
                } else {
                    ""
                }
            }
        } ?: ""

    val stateCode = state.value?.let { it.code } ?: ""

    val countryCode = country.value?.let { it.code } ?: ""

    val phone = cellPhone.value ?: ""

    val postal = zip.value ?: ""

    val birth = birthDate.value?.let { it.toString() }

    // Opt-in is passed through as it is, so an unset value stays null rather than becoming a
    // default.
    val email = emailOptIn.value

    return User(
        id = fromUser.id.toInt(),
        firstName = fromUser.firstName,
        lastName = fromUser.lastName,
        address1 = address.value ?: "",
        city = city.value ?: "",
        state = stateCode,
        postalCode = postal,
        gender = genderValue,
        birthDate = birth,
        country = countryCode,
        optedInToEmail = email,
        phone = phone
    )
}
