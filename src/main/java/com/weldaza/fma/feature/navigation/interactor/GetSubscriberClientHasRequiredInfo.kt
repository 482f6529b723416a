package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.book.domain.interactor.GetBillingInfoRequired
import com.weldaza.fma.feature.book.interactor.GetClientHasCardOnFile
import com.weldaza.fma.feature.navigation.results.SubscriberClientRequiredInfoResult
import com.weldaza.fma.feature.profile.interactor.GetAllowCreateProfileSetting
import com.weldaza.fma.feature.profile.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.interactor.ValidationStage
import com.weldaza.fma.feature.profile.params.GetUserProfileParam
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator

/**
 * Use case that checks whether the [GetClientProfile] has the required fields
 *
 * The result reports:
 *  - whether the profile passes lenient validation
 *  - whether it has a card on file, if card on file is required
 *  - the allow-create-profile setting
 */
class GetSubscriberClientHasRequiredInfo(
    private val getClientProfile: GetClientProfile,
    private val getIsBillingInfoRequired: GetBillingInfoRequired,
    private val getClientHasCardOnFile: GetClientHasCardOnFile,
    private val validator: ProfileEditorValidator,
    private val getAllowCreateProfileSetting: GetAllowCreateProfileSetting
) : UseCase<GetUserProfileParam, SubscriberClientRequiredInfoResult>{

    /**
     * Steps run in sequence, each suspending: profile, validation, billing requirement, card
     * check, then the create-profile setting.
     */
    override suspend fun invoke(param: GetUserProfileParam?): SubscriberClientRequiredInfoResult {
        val profile = getClientProfile.invoke(param)
        val validation = validator.validateProfile(profile, ValidationStage.ValidationMode.LENIENT)
        // Only VALID counts as having personal info; any other status under lenient validation
        // yields false.
        val hasPersonalInfo = validation.validationStatus() == ClientProfileState.ValidationStatus.VALID
        val cardRequired = getIsBillingInfoRequired()
        // if we don't need card on file, then have card on file
        val hasCardOnFile = if (cardRequired) getClientHasCardOnFile() else true
        val isProfileCreatable = getAllowCreateProfileSetting.asSuspending()
        return SubscriberClientRequiredInfoResult(
            hasCardOnFile,
            hasPersonalInfo,
            isProfileCreatable
        )
    }
}
