/*
 * Holds each field of the client profile editor as a PresentationState, with most fields starting
 * unset and the waiver and opt-in fields starting at NO and false. A private list gathers the
 * twenty tracked states so the form can be checked as a whole. hasEmptyValue flags any Empty
 * state. validationStatus reports a result only once every state is Validated, and folds their
 * results together through ValidationResultMerger.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.feature.profile.update.LiabilityAnswer
import java.time.Instant

data class ClientProfileState(
    val liabilityWaiverAgreementState: PresentationState<LiabilityAnswer> = PresentationState.Value(LiabilityAnswer.NO),

    val cellPhone: PresentationState<String> = PresentationState.Value(null),
    val workPhone: PresentationState<String> = PresentationState.Value(null),
    val homePhone: PresentationState<String> = PresentationState.Value(null),

    val country: PresentationState<Country> = PresentationState.Value(null),
    val address: PresentationState<String> = PresentationState.Value(null),
    val city: PresentationState<String> = PresentationState.Value(null),
    val state: PresentationState<Province> = PresentationState.Value(null),
    val zip: PresentationState<String> = PresentationState.Value(null),

    val emergencyContactName: PresentationState<String> = PresentationState.Value(null),
    val emergencyContactRelationship: PresentationState<String> = PresentationState.Value(null),
    val emergencyContactPhone: PresentationState<String> = PresentationState.Value(null),
    val emergencyContactEmail: PresentationState<String> = PresentationState.Value(null),

    val birthDate: PresentationState<Instant> = PresentationState.Value(null),
    val gender: PresentationState<Gender> = PresentationState.Value(null),
    val referredBy: PresentationState<NamedItem> = PresentationState.Value(null),

    val firstName: PresentationState<String> = PresentationState.Value(null),
    val middleName: PresentationState<String> = PresentationState.Value(null),
    val lastName: PresentationState<String> = PresentationState.Value(null),


    val emailOptIn: PresentationState<Boolean> = PresentationState.Value(false)
) {

    // The list is built from the constructor values, so copy() rebuilds it. A field added to the
    // constructor but left out of this list is ignored by both checks below.
    private val allStates: List<PresentationState<out Any?>> = listOf(
        liabilityWaiverAgreementState,
        cellPhone,
        workPhone,
        homePhone,
        country,
        address,
        city,
        state,
        zip,
        emergencyContactName,
        emergencyContactRelationship,
        emergencyContactPhone,
        emergencyContactEmail,
        birthDate,
        gender,
        referredBy,
        emailOptIn,
        firstName,
        middleName,
        lastName,
    )

    // True when at least one tracked state is PresentationState.Empty, whether or not any state
    // has been validated.
    val hasEmptyValue: Boolean
        get() = allStates.filterIsInstance(PresentationState.Empty::class.java).isNotEmpty()

    // Not validated until every tracked state carries a validation result; otherwise the merged result decides.
    fun validationStatus(): ValidationStatus {
        // Keeps only the states that already carry a result. For example, 19 of 20 gives a size
        // mismatch.
        val validationStates = allStates.filterIsInstance(PresentationState.Validated::class.java)
        if (validationStates.size != allStates.size) {
            return ValidationStatus.NOT_VALIDATED
        }
        // This list is never empty here, because allStates always holds twenty items, so reduce
        // cannot throw. Results are merged left to right in allStates order.
        val mergedValidationStatus = validationStates
            .map { it.validationResult }
            .reduce { acc, current -> ValidationResultMerger.merge(acc, current) }
        // Any merged result other than Valid maps to INVALID, whatever its reason tag.
        return when (mergedValidationStatus) {
            is ValidationResult.Valid -> ValidationStatus.VALID
            else -> ValidationStatus.INVALID
        }
    }

    enum class ValidationStatus {
        NOT_VALIDATED,
        VALID,
        INVALID,
    }
}
