package com.weldaza.fma.feature.profile.presentation.mappers

import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.LiabilityWaiver
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.ProfileField
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.core.visit.UserEntity
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.DateFieldTag
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProfileFormView
import com.weldaza.fma.feature.profile.presentation.ProfileStatus
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.fma.feature.profile.presentation.liabilityWaiverField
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
    if (pending.liabilityWaiver.isChanged) {
        pending.liabilityWaiver
    } else if (current.liabilityWaiver.rawValue == LiabilityAnswer.YES) {
        current.liabilityWaiver
    } else {
        pending.liabilityWaiver
    }

fun ClientProfileState.mergeWithPending(pending: ClientProfileState): ClientProfileState =
    ClientProfileState(
        liabilityWaiver = mergeLiabilityWaiver(this, pending),
        firstName = mergeField(pending, this, { it.firstName }),
        middleName = mergeField(pending, this, { it.middleName }),
        lastName = mergeField(pending, this, { it.lastName }),
        emailOptIn = mergeField(pending, this, { it.emailOptIn }),
        gender = mergeField(pending, this, { it.gender }),
        addressLine1 = mergeField(pending, this, { it.addressLine1 }),
        city = mergeField(pending, this, { it.city }),
        state = mergeField(pending, this, { it.state }),
        country = mergeField(pending, this, { it.country }),
        postalCode = mergeField(pending, this, { it.postalCode }),
        mobilePhone = mergeField(pending, this, { it.mobilePhone }),
        homePhone = mergeField(pending, this, { it.homePhone }),
        workPhone = mergeField(pending, this, { it.workPhone }),
        birthDate = mergeField(pending, this, { it.birthDate }),
        referredBy = mergeField(pending, this, { it.referredBy }),
        emergencyContactName = mergeField(
            pending,
            this,
            { it.emergencyContactName },
            { it.isChanged || it.rawValue != null }
        ),
        emergencyContactRelationship = mergeField(pending, this, { it.emergencyContactRelationship }),
        emergencyContactPhone = mergeField(
            pending,
            this,
            { it.emergencyContactPhone },
            { it.isChanged || it.rawValue != null }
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
    val pendingField = selector(pending)
    return if (!takePending(pendingField)) selector(current) else pendingField
}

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
    dateErrorMapper: (DateFieldTag) -> String = { params.dateInvalidErrorMessage },
    countryErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String = { params.countryRequiredErrorMessage },
    stateErrorMapper: (ProfileEditorValidator.ValidatorTag) -> String = { params.stateRequiredErrorMessage }
): ProfileViewState {
    val genderField =
        createGenderField(
            state = this.gender,
            isRequired = requiredFields.gender,
            genderList = genderOptions,
            requiredErrorMapper = requiredFieldError
        )

    val referralField =
        createReferralField(
            state = this.referredBy,
            isRequired = requiredFields.referredBy,
            referralOptions = referralOptions,
            requiredErrorMapper = requiredFieldError
        )

    val countryField =
        createCountryField(
            state = this.country,
            requireCountry = true,
            countryList = countryList,
            requiredErrorMapper = countryErrorMapper
        )

    val stateField =
        createStateField(
            state = this.state,
            isRequired = requiredFields.state,
            stateList = stateList,
            naText = params.notApplicableText,
            requiredErrorMapper = stateErrorMapper
        )

    val birthDateField =
        createBirthDateField(
            state = this.birthDate,
            isRequired = requiredFields.birthDate,
            formatter = birthDateFormatter,
            minDate = minDate,
            maxDate = maxDate,
            requiredFieldError = requiredFieldError,
            dateErrorMapper = dateErrorMapper
        )

    val liabilityField =
        liabilityWaiverField(
            state = this.liabilityWaiver,
            isRequired = liabilityWaiverEntity.isRequired && liabilityWaiverEntity.isSigned,
            requiredErrorMapper = requiredFieldError
        )

    val emailOptInField =
        createBooleanField(
            state = this.emailOptIn,
            requiredErrorMapper = requiredFieldError
        )

    val mobilePhoneField =
        createStringField(
            state = this.mobilePhone,
            isRequired = requiredFields.mobilePhone,
            requiredErrorMapper = requiredFieldError
        )

    val workPhoneField =
        createStringField(
            state = this.workPhone,
            isRequired = requiredFields.workPhone,
            requiredErrorMapper = requiredFieldError
        )

    val homePhoneField =
        createStringField(
            state = this.homePhone,
            isRequired = requiredFields.homePhone,
            requiredErrorMapper = requiredFieldError
        )

    val addressLine1Field =
        createStringField(
            state = this.addressLine1,
            isRequired = requiredFields.addressLine1,
            requiredErrorMapper = requiredFieldError
        )

    val cityField =
        createStringField(
            state = this.city,
            isRequired = requiredFields.city,
            requiredErrorMapper = requiredFieldError
        )

    val postalCodeField =
        createStringField(
            state = this.postalCode,
            isRequired = requiredFields.postalCode,
            requiredErrorMapper = requiredFieldError
        )

    val emergencyContactName =
        createStringField(
            state = this.emergencyContactName,
            isRequired = requiredFields.emergencyContact,
            requiredErrorMapper = requiredFieldError
        )

    val emergencyContactRelationship =
        createStringField(
            state = this.emergencyContactRelationship,
            isRequired = requiredFields.emergencyContact,
            requiredErrorMapper = requiredFieldError
        )

    val emergencyContactPhone =
        createStringField(
            state = this.emergencyContactPhone,
            isRequired = requiredFields.emergencyContact,
            requiredErrorMapper = requiredFieldError
        )

    val emergencyContactEmail =
        createStringField(
            state = this.emergencyContactEmail,
            isRequired = requiredFields.emergencyContact,
            requiredErrorMapper = requiredFieldError
        )

    val middleNameField =
        createStringField(
            state = this.middleName,
            isRequired = requiredFields.middleName,
            requiredErrorMapper = requiredFieldError
        )

    val emergencyContactNameIdentifier = requiredFields.emergencyContact
    val additionalInfoHeaderIsVisible =
        requiredFields.birthDate || requiredFields.middleName || requiredFields.gender ||
            requiredFields.referredBy

    val formView =
        ProfileFormView(
            genderField = genderField,
            referredByField = referralField,
            countryField = countryField,
            stateField = stateField,
            birthDateField = birthDateField,
            liabilityReleaseField = liabilityField,
            emailOptInField = emailOptInField,
            mobilePhoneField = mobilePhoneField,
            workPhoneField = workPhoneField,
            homePhoneField = homePhoneField,
            addressLine1Field = addressLine1Field,
            cityField = cityField,
            postalCodeField = postalCodeField,
            emergencyContactInfoName = emergencyContactName,
            emergencyContactInfoRelationship = emergencyContactRelationship,
            emergencyContactInfoPhone = emergencyContactPhone,
            emergencyContactInfoEmail = emergencyContactEmail,
            middleNameField = middleNameField,
            emergencyContactNameIdentifier = emergencyContactNameIdentifier,
            additionalInfoHeaderIsVisible = additionalInfoHeaderIsVisible
        )

    val identityItem = userIdentityInfo.toPresentation(
        params.emptyFullName,
        params.emptyFullNameColor,
        params.fullNameColor
    )
    return if (this.validationStatus == ClientProfileState.ValidationStatus.VALID) {
        ProfileViewState.Valid(
            form = formView,
            identity = identityItem
        )
    } else {
        ProfileViewState.Invalid(
            status = ProfileStatus(
                isValid = true,
                message = this.validationMessage
            ),
            form = formView,
            identity = identityItem
        )
    }
}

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
        "AddressLine1" to addressLine1.value,
        "City" to city.value,
        "State" to state.value?.code,
        "Country" to country.value?.code,
        "PostalCode" to postalCode.value,
        "MobilePhone" to mobilePhone.value,
        "HomePhone" to homePhone.value,
        "WorkPhone" to workPhone.value,
        "BirthDate" to birthDate.value,
        "ReferredBy" to referredBy.value?.let { item ->
            item.code
        },
        "EmergencyContactInfoName" to emergencyContactName.value,
        "EmergencyContactInfoRelationship" to
            emergencyContactRelationship.value,
        "EmergencyContactInfoPhone" to emergencyContactPhone.value,
        "EmergencyContactInfoEmail" to emergencyContactEmail.value,
        "LiabilityRelease" to liabilityWaiver.value?.let { answer ->
            answer.booleanValue
        }
    )
        .filterValues { it != null }
        .mapValues { it.value.toString() }

fun ClientProfileState.toRemoteUser(fromUser: UserEntity): User {
    val genderValue =
        gender.rawValue?.let { gender ->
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

    val stateCode = state.rawValue?.let { it.code } ?: ""

    val countryCode = country.rawValue?.let { it.isoCode } ?: ""

    val phone = mobilePhone.rawValue ?: ""

    val postal = postalCode.rawValue ?: ""

    val birth = birthDate.rawValue?.let { it.toString() }

    val email = emailOptIn.rawValue

    return User(
        id = fromUser.id.toInt(),
        firstName = fromUser.firstName,
        lastName = fromUser.lastName,
        address1 = addressLine1.rawValue ?: "",
        city = city.rawValue ?: "",
        state = stateCode,
        postalCode = postal,
        gender = genderValue,
        birthDate = birth,
        country = countryCode,
        optedInToEmail = email,
        phone = phone
    )
}
