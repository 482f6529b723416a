/*
 * Supplies Koin with a GetTooltipVisibility built from the login-status and settings-store
 * dependencies found in the calling scope. The definition parameters are accepted only to fit the
 * Function2 signature.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetTooltipVisibility
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationHostFactory : Function2<Scope, DefinitionParameters, GetTooltipVisibility> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetTooltipVisibility = GetTooltipVisibility(
        userLoginStatus = scope.get(),
        settingsStore = scope.get()
    )
}
