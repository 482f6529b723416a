/*
 * Decides the subscriber's session state. A user who is not logged in gets LoggedOut at once.
 * Otherwise client information and gym settings are fetched, and a found client's required-info
 * result picks Pending, Failed or ClientOk. A missing client yields Cancelled.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.navigation.params.GetSubscriberClientStateParam
import com.weldaza.fma.feature.navigation.results.SessionState
import com.weldaza.fma.feature.profile.update.AuthenticationState
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.feature.profile.params2.GetClientInformationParam

/**
 * Combines multiple sources to determine the subscriber's session state
 */
class GetSubscriberClientState(
    private val getGymSettings: GetGymSettings,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val getSubscriberClient: GetClientInformation,
    private val getUserLoginStatus: UserLoginStatus,
) : UseCase<GetSubscriberClientStateParam, SessionState> {

    override suspend fun invoke(param: GetSubscriberClientStateParam?): SessionState {
        // The param is only null-checked; nothing below reads its contents.
        if (param == null) error("Param cannot be null")
        // Any status other than AUTHENTICATED returns LoggedOut(false) before any client or
        // settings lookup runs.
        if (getUserLoginStatus() != AuthenticationState.AUTHENTICATED) return SessionState.LoggedOut(false)
        val sub = getSubscriberClient(GetClientInformationParam(true))
        val settings = getGymSettings.asSuspending()
        return if (sub is ClientInformation.Found) {
            val result = getSubscriberClientHasRequiredInfo()
            val needsConfigring = settings.registrationEnabled
            when {
                // Branch order matters: a creatable profile with registration enabled yields
                // Pending even when billing info is also needed.
                result.profileCreatable && needsConfigring -> SessionState.Pending
                result.needsBillingInfo -> SessionState.Failed
                else -> SessionState.ClientOk(sub.client.id.orEmpty())
            }
        } else {
            SessionState.Cancelled
        }
    }
}
