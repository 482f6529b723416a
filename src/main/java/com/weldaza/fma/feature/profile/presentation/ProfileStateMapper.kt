package com.weldaza.fma.feature.profile.presentation

import com.galrelor.domain.User
import com.weldaza.fma.core.visit.User2
import com.weldaza.fma.feature.profile.update.LiabilityAnswer

/**
 * Maps the profile form's state: merges the pending edits into the loaded profile, and turns the form into the
 * SOAP client's fields and the profile API's user.
 */
object ProfileStateMapper {

    object ProfileFormMapper {
        // A field counts as edited once it is no longer the value it was loaded with.
        private val PresentationState<*>.isChanged: Boolean
            get() = this !is PresentationState.Value

        // A signed waiver is kept unless the pending state changed it.
        private fun mergeLiabilityWaiver(
            current: ClientProfileState,
            pending: ClientProfileState
        ): PresentationState<LiabilityAnswer> =
            if (pending.liabilityWaiverAgreementState.isChanged) {
                pending.liabilityWaiverAgreementState
            } else if (current.liabilityWaiverAgreementState.value == LiabilityAnswer.YES) {
                current.liabilityWaiverAgreementState
            } else {
                pending.liabilityWaiverAgreementState
            }

        // Takes the pending field when the predicate accepts it, the current one otherwise.
        private fun <T> mergeField(
            pending: ClientProfileState,
            current: ClientProfileState,
            selector: (ClientProfileState) -> PresentationState<T>,
            takePending: (PresentationState<T>) -> Boolean = { it.isChanged }
        ): PresentationState<T> {
            val pendingField = selector(pending)
            return if (!takePending(pendingField)) selector(current) else pendingField
        }

        fun mergeWithPending(formState: ClientProfileState, orderState: ClientProfileState): ClientProfileState {
            val pending = orderState
            val current = formState
            return ClientProfileState(
                liabilityWaiverAgreementState = mergeLiabilityWaiver(current, pending),
                cellPhone = mergeField(pending, current, { it.cellPhone }),
                workPhone = mergeField(pending, current, { it.workPhone }),
                homePhone = mergeField(pending, current, { it.homePhone }),
                country = mergeField(pending, current, { it.country }),
                address = mergeField(pending, current, { it.address }),
                city = mergeField(pending, current, { it.city }),
                state = mergeField(pending, current, { it.state }),
                zip = mergeField(pending, current, { it.zip }),
                emergencyContactName = mergeField(
                    pending, current, { it.emergencyContactName }, { it.isChanged || it.value != null }
                ),
                emergencyContactRelationship = mergeField(pending, current, { it.emergencyContactRelationship }),
                emergencyContactPhone = mergeField(
                    pending, current, { it.emergencyContactPhone }, { it.isChanged || it.value != null }
                ),
                emergencyContactEmail = mergeField(pending, current, { it.emergencyContactEmail }),
                birthDate = mergeField(pending, current, { it.birthDate }),
                gender = mergeField(pending, current, { it.gender }),
                referredBy = mergeField(pending, current, { it.referredBy }),
                firstName = mergeField(pending, current, { it.firstName }),
                middleName = mergeField(pending, current, { it.middleName }),
                lastName = mergeField(pending, current, { it.lastName }),
                emailOptIn = mergeField(pending, current, { it.emailOptIn })
            )
        }

        /** The client's fields as SOAP `AddOrUpdateClients` names them; fields without a value are left out. */
        fun ClientProfileState.toRemoteClientParams(): Map<String, String> =
            mapOf<String, Any?>(
                "FirstName" to firstName.value,
                "MiddleName" to middleName.value,
                "LastName" to lastName.value,
                "EmailOptIn" to emailOptIn.value?.toString(),
                "Gender" to gender.value?.code,
                "AddressLine1" to address.value,
                "City" to city.value,
                "State" to state.value?.code,
                "Country" to country.value?.code,
                "PostalCode" to zip.value,
                "MobilePhone" to cellPhone.value,
                "HomePhone" to homePhone.value,
                "WorkPhone" to workPhone.value,
                "BirthDate" to birthDate.value,
                "ReferredBy" to referredBy.value?.name,
                "EmergencyContactInfoName" to emergencyContactName.value,
                "EmergencyContactInfoRelationship" to emergencyContactRelationship.value,
                "EmergencyContactInfoPhone" to emergencyContactPhone.value,
                "EmergencyContactInfoEmail" to emergencyContactEmail.value,
                "LiabilityRelease" to liabilityWaiverAgreementState.value?.booleanValue
            )
                .filterValues { it != null }
                .mapValues { it.value.toString() }

        /** The profile API's user for [fromUser] with the form's values. */
        fun toRemoteUser(state: ClientProfileState, fromUser: User2): User = with(state) {
            val genderValue = gender.value?.let {
                when {
                    it.code.equals("male", ignoreCase = true) -> "male"
                    it.code.equals("female", ignoreCase = true) -> "female"
                    else -> ""
                }
            } ?: ""
            User(
                id = fromUser.id.toInt(),
                firstName = fromUser.firstName,
                lastName = fromUser.lastName,
                address1 = address.value ?: "",
                city = city.value ?: "",
                state = this.state.value?.code ?: "",
                postalCode = zip.value ?: "",
                gender = genderValue,
                birthDate = birthDate.value?.toString(),
                country = country.value?.code ?: "",
                optedInToEmail = emailOptIn.value,
                phone = cellPhone.value ?: ""
            )
        }
    }
}
