/*
 * Assembles GetMoreTabItems from five dependencies, each resolved by type in the Koin scope and
 * passed by name to the constructor. Every call returns a fresh instance, and Koin throws if any
 * of the five cannot be found.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetMoreTabItems
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationLocationFactory : Function2<Scope, DefinitionParameters, GetMoreTabItems> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMoreTabItems = GetMoreTabItems(
        getSelectedGymInfo = scope.get(),
        getLocationMode = scope.get(),
        getClientId = scope.get(),
        getUserLoginStatus = scope.get(),
        getMasterLocationId = scope.get()
    )
}
