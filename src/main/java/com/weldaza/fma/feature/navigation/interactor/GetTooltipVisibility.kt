package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.visit.TooltipState
import com.weldaza.fma.core.visit.UseCase3
import com.weldaza.fma.data.local.preferences.tooltip.SettingsStore
import com.weldaza.fma.feature.profile.update.AuthenticationState
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus

class GetTooltipVisibility(
    private val getUserLoginStatus: UserLoginStatus,
    private val tooltipStorage: SettingsStore
) : UseCase3<Unit, TooltipState> {

    override fun invoke(params: Unit): TooltipState {
        return when (getUserLoginStatus()) {
            AuthenticationState.AUTHENTICATED -> if (tooltipStorage.isTooltipShown()) TooltipState.HIDE else TooltipState.SHOW
            AuthenticationState.UNAUTHENTICATED -> TooltipState.HIDE
        }
    }

}
