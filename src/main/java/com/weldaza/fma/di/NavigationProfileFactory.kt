package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetMoreUserState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationProfileFactory : Function2<Scope, DefinitionParameters, GetMoreUserState> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMoreUserState =
        GetMoreUserState(
            gymSettings = scope.get(),
            userLoginStatus = scope.get(),
            userInformation = scope.get(),
            clientId = scope.get()
        )
}
