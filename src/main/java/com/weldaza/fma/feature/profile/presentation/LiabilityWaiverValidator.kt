/*
 * Validates the liability-waiver answer against the stored waiver, and only a waiver that is
 * required and not yet accepted can make it fail.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.interactor.ValidationStage
import com.weldaza.fma.feature.profile.update.LiabilityAnswer

class LiabilityWaiverValidator(
    private val getLiabilityWaiver: GetLiabilityWaiver,
) : ValidationStage<LiabilityAnswer> {
    object WaiverDeclinedError : ProfileEditorValidator.ValidatorTag

    override suspend fun resolve(
        state: PresentationState<LiabilityAnswer>,
        mode: ValidationStage.ValidationMode,
    ): ValidationResult {
        val liabilityWaiver = getLiabilityWaiver()
        return when {
            // A waiver that is not required or is already accepted passes whatever the answer is,
            // including null.
            liabilityWaiver.required.not() || liabilityWaiver.accepted -> ValidationResult.Valid
            // Only an explicit NO is rejected; YES, TENTATIVE and null all fall through to Valid.
            state.value == LiabilityAnswer.NO -> ValidationResult.Invalid(WaiverDeclinedError)
            else -> ValidationResult.Valid
        }
    }
}
