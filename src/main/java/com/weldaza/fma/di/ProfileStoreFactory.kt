/*
 * Returns a new LocationsLoader built with no arguments, ignoring both the scope and the
 * parameters, so it depends on no other Koin definitions.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.LocationsLoader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileStoreFactory : (Scope, DefinitionParameters) -> LocationsLoader {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LocationsLoader {
        return LocationsLoader()
    }
}
