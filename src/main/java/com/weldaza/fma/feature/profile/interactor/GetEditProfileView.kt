/*
 * Builds the stream of states for the profile edit screen of the signed-in user. Each non-null
 * identity restarts the pipeline. Gym settings and the create-profile setting are read once for
 * that identity. A child flow then looks up the client and emits a single error, contact or
 * read-only state, or loads the lookup lists and follows pending profile updates, merging each one
 * into the form and mapping it to presentation. Exceptions from upstream become an error state
 * carrying the no-network texts, and a stream that ends without emitting yields EmptyState.
 */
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
import com.weldaza.fma.data.mapper.findByName
import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import com.weldaza.fma.feature.login.domain.interactor.GetProvinces
import com.weldaza.fma.feature.login.domain.interactor.params.GetProvincesParam
import com.weldaza.fma.feature.profile.identity.AllowCreateProfileResult
import com.weldaza.fma.feature.profile.identity.UserIdentityInfo
import com.weldaza.fma.feature.profile.params.GetProfileEditViewParam
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.ProfileContactPresentation
import com.weldaza.fma.feature.profile.presentation.ProfileStateMapper
import com.weldaza.fma.feature.profile.presentation.mappers.toPresentation
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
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

    /**
     * The param type is nullable, but a missing param throws before any flow is built, so that
     * exception reaches the caller directly instead of the catch operator below.
     */
    override operator fun invoke(param: GetProfileEditViewParam?): Flow<ProfileViewState> {
        param ?: throw IllegalStateException("GetProfileEditViewParam is required")
        // filterNotNull skips null identities. flatMapLatest cancels the previous child flow when
        // a new identity arrives, so an older identity's lookups stop emitting.
        return getUserIdentityInfo.asFlow().filterNotNull().flatMapLatest { identity ->
            val settings = getGymSettings.asSuspending()
            val allowCreateProfileResult = getAllowCreateProfileSetting.asSuspending()
            // editProfileEnabled is read once per identity emission, so a settings change is only
            // picked up when the identity flow emits again.
            val allowEdit = settings.editProfileEnabled
            // Exceptions thrown here or in the child flow, including from the two settings reads
            // above, are caught below and emitted as ProfileErrorState with the no-network header
            // and subheader.
            getProfileViewForLoggedInUser(param, allowEdit, identity, allowCreateProfileResult)
        }
            .catch { error ->
                emit(ProfileViewState.ProfileErrorState(error, param.noNetworkErrorHeader, param.noNetworkErrorSubHeader))
            }
            .onEmpty { emit(ProfileViewState.EmptyState) }
    }

    /**
     * Each pending-update emission produces one presentation state. mapLatest cancels a merge
     * still running when a newer pending value arrives. The province list is taken from the merged
     * state's country, so a pending country change leads to a new province request.
     */
    private fun buildMergedProfileView(
        clientInformation: ClientInformation.Found,
        param: GetProfileEditViewParam,
        referralOptions: List<NamedItem>,
        genderOptions: List<Gender>,
        profileField: ProfileField,
        countries: List<Country>,
        liabilityWaiver: LiabilityWaiver,
        identity: UserIdentityInfo,
    ): Flow<ProfileViewState> {
        // mapClientProfile runs again for every pending emission, which repeats the getUserRegion
        // call each time, before ProfileFormMapper merges the result with the pending state.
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
            clientProfileState.toPresentation(
                params = param,
                requiredFields = profileField,
                genderOptions = genderOptions,
                referralOptions = referralOptions,
                countryList = countries,
                stateList = getStates(clientProfileState.country.value, profileField),
                userIdentityInfo = identity,
                liabilityWaiverEntity = liabilityWaiver,
            )
        }
    }

    /**
     * Gender options are fetched only when the required-fields config marks gender as required;
     * otherwise no request is made.
     */
    private suspend fun getGenderList(
        profileField: ProfileField,
        param: GetProfileEditViewParam,
    ): List<Gender> = if (profileField.isGenderRequired) {
        getGenderOptions(param.getClientProfileParam.genderOptionsParam)
    } else {
        emptyList()
    }

    /**
     * Referral types follow the same rule, keyed on isReferralTypeRequired.
     */
    private suspend fun getReferrerList(profileField: ProfileField): List<NamedItem> =
        if (profileField.isReferralTypeRequired) getReferralTypes() else emptyList()

    /**
     * Both conditions must hold. For example, with stateRequired true and no country selected, the
     * result is an empty list and getProvinces is never called.
     */
    private suspend fun getStates(
        country: Country?,
        profileField: ProfileField,
    ): List<Province> = if (profileField.stateRequired && country != null) {
        getProvinces(GetProvincesParam(country))
    } else {
        emptyList()
    }

    /**
     * Builds the saved form state from the client record, the region resolved from the param's
     * locale, and the referral and gender matches.
     */
    private suspend fun mapClientProfile(
        clientInformation: ClientInformation.Found,
        param: GetProfileEditViewParam,
        referralOptions: List<NamedItem>,
        genderOptions: List<Gender>,
    ): ClientProfileState {
        val country = getUserRegion(param.getClientProfileParam.locale)
        // The stored referral name is matched against the fetched options and stays null when the
        // client has no referral.
        val referredBy = clientInformation.client.referredBy
            ?.let { referralOptions.findByName(it) }
        // The only gender option is taken when it is the default one; otherwise the client's gender is looked up.
        val gender = clientInformation.client.gender?.let {
            // With two or more options, or none, singleOrNull is null and GenderFinder decides. A
            // client whose gender is null gets a null gender whatever the options are.
            genderOptions.singleOrNull()?.takeIf { gender ->
                gender.code == param.getClientProfileParam.fallbackGenderOptionParam.name
            } ?: GenderFinder.findGender(genderOptions, it)
        }
        return ClientProfileMapper.toClientProfileState(clientInformation, country, referredBy, gender)
    }

    /**
     * Emits a single state and ends when the client is missing or editing is disabled. Otherwise
     * it delegates to the merged view, which keeps emitting while pending updates arrive.
     */
    private suspend fun getProfileViewForLoggedInUser(
        param: GetProfileEditViewParam,
        allowEdit: Boolean,
        identity: UserIdentityInfo,
        siteSettings: AllowCreateProfileResult
    ) = flow {
        val clientInfo = getClientInformation.asSuspending(param.getClientProfileParam.clientInfoParam)
        // Every result other than Found takes this branch, whatever its subtype.
        if (clientInfo !is ClientInformation.Found) {
            // When profile creation is allowed, a missing client yields an error with the generic
            // message and an empty title.
            if (siteSettings.allowCreateProfile) {
                emit(
                    ProfileViewState.ProfileErrorState(
                        throwable = IllegalStateException("No client was available"),
                        message = param.genericErrorMessage,
                        title = "",
                    ),
                )
                return@flow
            }

            // Contact details are shown only when both the raw and the display phone number are
            // present. If either one is null, the contact is hidden.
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
        // Read-only mode has no form. It shows only the identity's name, using the empty-name text
        // and colours from the param.
        if (!allowEdit) {
            emit(
                ProfileViewState.Loaded(
                    form = null,
                    name = identity.toPresentation(
                        emptyFullName = param.emptyFullName,
                        emptyFullNameColor = param.emptyFullNameColor,
                        fullNameColor = param.fullNameColor,
                    ),
                ),
            )
            return@flow
        }
        // These lookups run one after another. A failure in any of them ends the flow and is
        // turned into an error state by the catch in invoke.
        val profileField = getRequiredFields()
        val countryList = getCountries()
        val waiver = getLiabilityWaiver()
        val genderList = getGenderList(profileField, param)
        val referrerList = getReferrerList(profileField)
        // emitAll keeps this flow collecting the merged view for as long as the pending-update
        // flow keeps emitting.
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
