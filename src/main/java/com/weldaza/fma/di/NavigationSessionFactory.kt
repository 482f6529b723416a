package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.SelectGym
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationSessionFactory : Function2<Scope, DefinitionParameters, SelectGym> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectGym =
        SelectGym(
            sessionStore = scope.get(),
            subscriberClientState = scope.get(),
            clearLocationData = scope.get(),
            // The gym id storage is registered under a named qualifier
            gymIdStorage = scope.get(gymIdStorageKey),
            locationsLoader = scope.get(),
            getGymInfo = scope.get(),
            getSiteSettings = scope.get(),
            getMasterLocationId = scope.get(),
            userLoginStatus = scope.get()
        )
}
