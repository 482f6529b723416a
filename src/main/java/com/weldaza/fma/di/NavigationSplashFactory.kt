/*
 * Constructs a LocationPickerViewModel from the clear-location-data step, getWapLocations and the
 * application-data initializer, all resolved by type from the Koin scope. Any definition
 * parameters passed in are ignored.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.LocationPickerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationSplashFactory : Function2<Scope, DefinitionParameters, LocationPickerViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationPickerViewModel =
        LocationPickerViewModel(
            clearLocationData = scope.get(),
            getWapLocations = scope.get(),
            initializeApplicationData = scope.get()
        )
}
