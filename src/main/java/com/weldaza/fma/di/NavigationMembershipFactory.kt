/*
 * Builds GetQuickPickerLocations from the selected-location lookup, getWapLocations and the
 * favorite location id repository, all taken from the Koin scope by type. Nothing from the
 * definition parameters reaches the constructor.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetQuickPickerLocations
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationMembershipFactory : Function2<Scope, DefinitionParameters, GetQuickPickerLocations> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetQuickPickerLocations =
        GetQuickPickerLocations(
            getSelectedLocation = scope.get(),
            getWapLocations = scope.get(),
            favoriteLocationIdRepository = scope.get()
        )
}
