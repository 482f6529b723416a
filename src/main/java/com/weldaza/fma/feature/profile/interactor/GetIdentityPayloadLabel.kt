/*
 * Turns the current identity payload into a display label through the profile state mapper,
 * returning null without calling the mapper when no payload is available.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.feature.authentication.domain.interactor.AuthRefresher as GetIdentityPayload
import com.weldaza.fma.feature.profile.presentation.ProfileStateMapper
import com.weldaza.fma.core.visit.UseCase3

class GetIdentityPayloadLabel(
    private val getIdentityPayload: GetIdentityPayload
) : UseCase3<Unit, String?> {
    override fun invoke(param: Unit?): String? {
        return getIdentityPayload()?.let {
            ProfileStateMapper.payloadLabel(it)
        }
    }
}
