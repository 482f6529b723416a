/*
 * Builds the profile screen's state from a found client record, wrapping every field in
 * PresentationState.Value. Most fields are read straight off clientInfo.client. Country and state
 * come from the region argument, and gender and referral source are whatever the caller passes.
 * The waiver state is taken from the Found wrapper rather than from the client.
 */
package com.weldaza.fma.core.visit.mapper

import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.PresentationState
import com.weldaza.fma.feature.profile.update.UserRegion
import com.weldaza.fma.feature.profile.update.liabilityWaiverAgreementState

/** Maps the client record at the selected site to the profile's field states. */
object ClientProfileMapper {
    /**
     * Accepts only the Found case, so callers must handle a missing client before calling. A null
     * referredBy or gender is wrapped as a Value holding null.
     */
    fun toClientProfileState(
        clientInfo: ClientInformation.Found,
        region: UserRegion,
        referredBy: NamedItem?,
        gender: Gender?
    ): ClientProfileState = with(clientInfo.client) {
        // birthDate and emailOptIn are converted only when present, through toInstant and
        // toBoolean. A missing value therefore becomes Value(null) rather than a default.
        ClientProfileState(
            liabilityWaiverAgreementState = PresentationState.Value(clientInfo.liabilityWaiverAgreementState),
            cellPhone = PresentationState.Value(mobilePhone),
            workPhone = PresentationState.Value(workPhone),
            homePhone = PresentationState.Value(homePhone),
            country = PresentationState.Value(region.country),
            address = PresentationState.Value(addressLine1),
            city = PresentationState.Value(city),
            state = PresentationState.Value(region.province),
            zip = PresentationState.Value(postalCode),
            emergencyContactName = PresentationState.Value(emergencyContactInfoName),
            emergencyContactRelationship = PresentationState.Value(emergencyContactInfoRelationship),
            emergencyContactPhone = PresentationState.Value(emergencyContactInfoPhone),
            emergencyContactEmail = PresentationState.Value(emergencyContactInfoEmail),
            birthDate = PresentationState.Value(birthDate?.toInstant()),
            gender = PresentationState.Value(gender),
            referredBy = PresentationState.Value(referredBy),
            firstName = PresentationState.Value(firstName),
            middleName = PresentationState.Value(middleName),
            lastName = PresentationState.Value(lastName),
            emailOptIn = PresentationState.Value(emailOptIn?.toBoolean())
        )
    }
}
