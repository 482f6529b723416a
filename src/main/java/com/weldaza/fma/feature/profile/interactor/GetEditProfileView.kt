package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.LiabilityWaiver
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.ProfileField
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.core.visit.mapper.ClientProfileMapper
import com.weldaza.fma.core.visit.mapper.GenderFinder
import com.weldaza.fma.data.mapper.NamedItemFinder
import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import com.weldaza.fma.feature.login.domain.interactor.GetProvinces
import com.weldaza.fma.feature.login.domain.interactor.params.GetProvincesParam
import com.weldaza.fma.feature.profile.identity.AllowCreateProfileResult
import com.weldaza.fma.feature.profile.domain.interactor.identity.UserIdentityInfo
import com.weldaza.fma.feature.profile.params.GetProfileEditViewParam
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.ProfileContactPresentation
import com.weldaza.fma.feature.profile.presentation.ProfileStateMapper
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEmpty

class GetEditProfileView(
    private val getClientInformation: GetClientInformation,
    private val getRequiredFields: GetRequiredProfileFields,
    private val getCountries: GetCountries,
    private val getProvinces: GetProvinces,
    private val getUserIdentityInfo: GetUserIdentityInfo,
    private val getLiabilityWaiver: GetLiabilityWaiver,
    private val getGymSettings: GetGymSettings,
    private val getUserRegion: GetUserRegion,
    private val getGenderOptions: GetGenderOptions,
    private val getReferralTypes: GetReferralTypes,
    private val getPendingProfileUpdate: ObserveClientProfile,
    private val getAllowCreateProfileSetting: GetAllowCreateProfileSetting,
) : UseCase2<GetProfileEditViewParam, ProfileViewState> {

    override operator fun invoke(param: GetProfileEditViewParam?): Flow<ProfileViewState> {
        param ?: throw IllegalStateException("GetProfileEditViewParam is required")
        return getUserIdentityInfo().flatMapLatest { identity ->
            val settings = getGymSettings()
            val allowCreateProfileResult = getAllowCreateProfileSetting(
                allowCreateProfile = settings.allowCreateProfile,
                locationHasAnyPhone = settings.locationHasAnyPhone,
                rawPhoneNumber = settings.phoneNumber,
                displayPhoneNumber = identity.displayContactPhoneNumber,
            )
            val allowEdit = settings.allowEditProfile
            getProfileViewForLoggedInUser(param, allowEdit, identity, allowCreateProfileResult)
        }
            .catch { error ->
                ObserveProfilePresentationErrorKey(param).invoke(error)
            }
            .onEmpty { emit(emptyState()) }
    }

    private fun buildMergedProfileView(
        clientInformation: ClientInformation.Loaded,
        param: GetProfileEditViewParam,
        referralOptions: List<NamedItem>,
        genderOptions: List<Gender>,
        profileField: ProfileField,
        countries: List<Country>,
        liabilityWaiver: LiabilityWaiver,
        identity: UserIdentityInfo,
    ): Flow<ProfileViewState> {
        return getPendingProfileUpdate().mapLatest { pending ->
            ProfileStateMapper.ProfileFormMapper.mergeWithPending(
                formState = mapClientProfile(
                    clientInformation = clientInformation,
                    param = param,
                    referralOptions = referralOptions,
                    genderOptions = genderOptions,
                ),
                orderState = pending,
            )
        }.map { clientProfileState ->
            val context = ProfilePresentationContext(
                param = param,
                profileField = profileField,
                genderOptions = genderOptions,
                referralOptions = referralOptions,
                countryOptions = countries,
                stateOptions = getStates(clientProfileState.country, profileField),
                identityInfo = identity,
                liabilityWaiver = liabilityWaiver,
            )
            ProfileStateMapper.toFormState(clientProfileState, context)
        }
    }

    private suspend fun getGenderList(
        profileField: ProfileField,
        param: GetProfileEditViewParam,
    ): List<Gender> = if (profileField.genderEnabled) {
        getGenderOptions(param.clientProfileParam.genderOptionsParam)
    } else {
        emptyList()
    }

    private suspend fun getReferrerList(profileField: ProfileField): List<NamedItem> =
        if (profileField.referralEnabled) getReferralTypes() else emptyList()

    private suspend fun getStates(
        country: Country?,
        profileField: ProfileField,
    ): List<Province> = if (profileField.stateEnabled && country != null) {
        getProvinces(GetProvincesParam(country)) ?: emptyList()
    } else {
        emptyList()
    }

    private suspend fun mapClientProfile(
        clientInformation: ClientInformation.Loaded,
        param: GetProfileEditViewParam,
        referralOptions: List<NamedItem>,
        genderOptions: List<Gender>,
    ): ClientProfileState {
        val country = getUserRegion(param.clientProfileParam.locale)
        val referredBy = clientInformation.client.referredBy
            ?.let { NamedItemFinder.findByName(referralOptions, it) }
        // The only gender option is taken when it is the default one; otherwise the client's gender is looked up.
        val gender = clientInformation.client.gender?.let {
            genderOptions.singleOrNull()?.takeIf { gender ->
                gender.code == param.clientProfileParam.defaultGender.code
            } ?: GenderFinder.findByCode(genderOptions, it)
        }
        return ClientProfileMapper.map(clientInformation, country, referredBy, gender)
    }

    private suspend fun getProfileViewForLoggedInUser(
        param: GetProfileEditViewParam,
        allowEdit: Boolean,
        identity: UserIdentityInfo,
        siteSettings: AllowCreateProfileResult
    ) = flow {
        val clientInfo = getClientInformation.fetchClientInformation(param.clientProfileParam.clientInformationParam)
        if (clientInfo !is ClientInformation.Loaded) {
            if (siteSettings.allowCreateProfile) {
                emit(
                    ProfileViewState.ErrorState(
                        throwable = IllegalStateException("No client was available"),
                        errorMessage = param.genericErrorMessage,
                        errorLabel = "",
                    ),
                )
                return@flow
            }

            val contactState = if (siteSettings.rawPhoneNumber != null && siteSettings.displayPhoneNumber != null) {
                ProfileContactPresentation.Contact(
                    rawPhoneNumber = siteSettings.rawPhoneNumber,
                    displayPhoneNumber = siteSettings.displayPhoneNumber,
                )
            } else {
                ProfileContactPresentation.Hidden
            }
            emit(ProfileViewState.ContactState(contactState))
            return@flow
        }
        if (!allowEdit) {
            emit(
                ProfileViewState.ReadOnly(
                    name = ProfileStateMapper.IdentityMapper.toIdentityItem(
                        identity = identity,
                        emptyFullName = param.emptyFullName,
                        emptyFullNameColor = param.emptyFullNameColor,
                        fullNameColor = param.fullNameColor,
                    ),
                ),
            )
            return@flow
        }
        val profileField = getRequiredFields()
        val countryList = getCountries()
        val waiver = getLiabilityWaiver()
        val genderList = getGenderList(profileField, param)
        val referrerList = getReferrerList(profileField)
        emitAll(
            buildMergedProfileView(
                clientInformation = clientInfo,
                param = param,
                referralOptions = referrerList,
                genderOptions = genderList,
                profileField = profileField,
                countries = countryList,
                identity = identity,
                liabilityWaiver = waiver,
            ),
        )
    }
}
