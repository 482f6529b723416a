/*
 * Fetches client information, then user information, and passes the user's profile, mapped with
 * userToProfile, to MBAuthWrapper. StartThirdPartyLogIn calls it right after saving the token.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.core.data.remote.mapping.userToProfile
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.params2.GetUserInformationParam
import com.galrelor.data.services.MBAuthWrapper

class StoreLegacyInfo(
    private val getUserInformation: GetUserInformation,
    private val getClientInformation: GetClientInformation,
    private val mbAuth: MBAuthWrapper
) : UseCase<Unit?, Unit> {

    override suspend fun invoke(params: Unit?) {
        // Its result is unused; it runs before the user lookup, and a failure here stops the
        // profile update.
        getClientInformation.asSuspending(null)
        val userInfo = getUserInformation.asSuspending(GetUserInformationParam(false))
        mbAuth.setUserProfile(userInfo.userToProfile())
    }
}
