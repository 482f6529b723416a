/*
 * Returns the tooltip state synchronously. It shows only for authenticated users whose settings
 * store reports the tooltip as not yet shown, and is always hidden otherwise.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.visit.TooltipState
import com.weldaza.fma.core.visit.UseCase3
import com.weldaza.fma.settings.data.store.api.SettingsStore
import com.weldaza.fma.feature.profile.update.AuthenticationState
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus

class GetTooltipVisibility(
    private val userLoginStatus: UserLoginStatus,
    private val settingsStore: SettingsStore
) : UseCase3<Unit, TooltipState> {

    override fun invoke(params: Unit?): TooltipState {
        return when (userLoginStatus()) {
            AuthenticationState.AUTHENTICATED -> if (settingsStore.isTooltipShown()) TooltipState.HIDE else TooltipState.SHOW
            AuthenticationState.UNAUTHENTICATED -> TooltipState.HIDE
        }
    }

}
