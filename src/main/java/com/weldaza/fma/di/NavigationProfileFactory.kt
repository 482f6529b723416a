/*
 * Constructs GetMoreUserState from four dependencies resolved in the Koin scope: gym settings,
 * login status, user information and client id. Definition parameters are ignored, so every
 * instance is wired only from scope definitions.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetMoreUserState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationProfileFactory : Function2<Scope, DefinitionParameters, GetMoreUserState> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMoreUserState =
        GetMoreUserState(
            getGymSettings = scope.get(),
            getUserLoginStatus = scope.get(),
            getUserInformation = scope.get(),
            getClientId = scope.get()
        )
}
