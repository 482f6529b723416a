/*
 * Builds the client profile state: it loads the client's information and, only for a Found result,
 * passes it to ClientProfileMapper together with the user region, the resolved referrer and the
 * resolved gender.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.core.visit.mapper.ClientProfileMapper
import com.weldaza.fma.core.visit.mapper.GenderFinder
import com.weldaza.fma.data.mapper.findByName
import com.weldaza.fma.feature.profile.params.GetUserProfileParam
import com.weldaza.fma.feature.profile.presentation.ClientProfileState

class GetClientProfile(
    private val getClientInformation: GetClientInformation,
    private val getUserRegion: GetUserRegion,
    private val getGenderOptions: GetGenderOptions,
    private val getReferralTypes: GetReferralTypes,
) : UseCase<GetUserProfileParam, ClientProfileState> {
    override suspend operator fun invoke(param: GetUserProfileParam?): ClientProfileState {
        // A null param becomes a default GetUserProfileParam, so later steps read its fields
        // without null checks.
        val params = param ?: GetUserProfileParam()

        val clientInfo = getClientInformation.asSuspending(params.clientInfoParam)

        return if (clientInfo is ClientInformation.Found) {
            ClientProfileMapper.toClientProfileState(
                clientInfo,
                getUserRegion(params.locale),
                getReferredBy(clientInfo),
                getGender(clientInfo, params),
            )
        } else {
            // For any non-Found result, the region, referral and gender lookups are skipped.
            params.default
        }
    }

    /**
     * A null client gender yields null without loading options; an unmatched gender is wrapped in
     * a new Gender, keeping the raw text.
     */
    private suspend fun getGender(
        clientInfo: ClientInformation.Found,
        params: GetUserProfileParam,
    ) = clientInfo.client
        .gender
        ?.let { clientGender ->
            GenderFinder.findGender(
                getGenderOptions(params.genderOptionsParam),
                clientGender,
            )
                ?: Gender(0, 0, clientGender, false, false)
        }

    /**
     * Same pattern for the referrer: null stays null, and an unmatched name becomes a plain
     * NamedItem.
     */
    private suspend fun getReferredBy(clientInfo: ClientInformation.Found) = clientInfo.client
        .referredBy
        ?.let { referredBy ->
            getReferralTypes().findByName(referredBy) ?: NamedItem(referredBy)
        }
}
