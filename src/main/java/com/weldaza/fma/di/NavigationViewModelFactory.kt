/*
 * Builds a QuickPickerViewModel from three dependencies looked up by type in the Koin scope:
 * getQuickPickerLocations, updateLocationFavoriteStatus and selectGym. The definition parameters
 * never reach the view model.
 */
package com.weldaza.fma.di

import com.weldaza.fma.views.fragments.dialogs.viewmodels.QuickPickerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationViewModelFactory : Function2<Scope, DefinitionParameters, QuickPickerViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuickPickerViewModel =
        QuickPickerViewModel(
            getQuickPickerLocations = scope.get(),
            updateLocationFavoriteStatus = scope.get(),
            selectGym = scope.get()
        )
}
