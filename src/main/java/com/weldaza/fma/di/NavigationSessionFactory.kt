/*
 * Builds SelectGym from nine dependencies in the Koin scope, with the definition parameters left
 * unused. Eight of them are found by type alone, while the gym id storage is looked up by both
 * type and qualifier.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.SelectGym
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationSessionFactory : Function2<Scope, DefinitionParameters, SelectGym> {
    /**
     * The key from getGymIdStorageKey() must equal the qualifier used when the gym id storage was
     * declared. An unqualified definition of the same type will not satisfy this lookup.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectGym =
        SelectGym(
            credentialsManager = scope.get(),
            getSubscriberClientState = scope.get(),
            clearLocationData = scope.get(),
            // The gym id storage is registered under a named qualifier
            gymIdStorage = scope.get(getGymIdStorageKey()),
            getLegacyLocations = scope.get(),
            getGymInfo = scope.get(),
            getSiteSettings = scope.get(),
            getMasterLocationId = scope.get(),
            getUserLoginStatus = scope.get()
        )
}
