package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.core.visit.NamedItem
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.core.visit.mapper.ClientProfileMapper
import com.weldaza.fma.core.visit.mapper.GenderFinder
import com.weldaza.fma.data.mapper.NamedItemFinder
import com.weldaza.fma.feature.profile.params.GetUserProfileParam
import com.weldaza.fma.feature.profile.presentation.ClientProfileState

class GetClientProfile(
    private val getClientInformation: GetClientInformation,
    private val getUserRegion: GetUserRegion,
    private val getGenderOptions: GetGenderOptions,
    private val getReferralTypes: GetReferralTypes,
) : UseCase<GetUserProfileParam, ClientProfileState> {
    override suspend operator fun invoke(param: GetUserProfileParam?): ClientProfileState {
        val params = param ?: GetUserProfileParam()

        val clientInfo = getClientInformation(params.clientInfoParam)

        return if (clientInfo is ClientInformation.Success) {
            ClientProfileMapper.toClientProfileState(
                clientInfo,
                getUserRegion(params.locale),
                getReferredBy(clientInfo),
                getGender(clientInfo, params),
            )
        } else {
            params.defaultProfile
        }
    }

    private suspend fun getGender(
        clientInfo: ClientInformation.Success,
        params: GetUserProfileParam,
    ) = clientInfo.data
        .gender
        ?.let { clientGender ->
            GenderFinder.findGender(
                getGenderOptions(params.genderOptionsParam),
                clientGender,
            )
                ?: Gender(0, 0, clientGender, false, false)
        }

    private suspend fun getReferredBy(clientInfo: ClientInformation.Success) = clientInfo.data
        .referredBy
        ?.let { referredBy ->
            NamedItemFinder.findByName(
                getReferralTypes(),
                referredBy,
            ) ?: NamedItem(referredBy)
        }
}
