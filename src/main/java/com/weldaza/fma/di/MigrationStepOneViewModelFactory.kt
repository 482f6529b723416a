/*
 * Builds MigrationStepOneViewModel for the login module's viewModel entry, filling getCountries
 * from the Koin scope by type; the definition parameters are not read.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.MigrationStepOneViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MigrationStepOneViewModelFactory : Function2<Scope, DefinitionParameters, MigrationStepOneViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MigrationStepOneViewModel {
        return MigrationStepOneViewModel(getCountries = scope.get())
    }
}
