/*
 * Creates WapSettingsViewModel, resolving its single constructor argument by type from the scope.
 * The definition parameters are not read.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.WapSettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginModelFactory : Function2<Scope, DefinitionParameters, WapSettingsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WapSettingsViewModel {
        return WapSettingsViewModel(scope.get())
    }
}
