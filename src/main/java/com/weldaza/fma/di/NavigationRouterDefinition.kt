/*
 * Constructs BottomNavigationViewModel from two scope lookups.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigationRouterDefinition : Function2<Scope, DefinitionParameters, BottomNavigationViewModel> {
    /**
     * The resolved GetLocations instance fills the getWapGlobalSettings argument and
     * GetGymSettings fills getGymSettings, with both resolved by type and no qualifier or
     * parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        BottomNavigationViewModel(
            getWapGlobalSettings = scope.get<GetLocations>(GetLocations::class, null, null),
            getGymSettings = scope.get<GetGymSettings>(GetGymSettings::class, null, null)
        )
}
