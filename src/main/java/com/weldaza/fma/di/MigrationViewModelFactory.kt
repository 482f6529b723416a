/*
 * Builds MigrationViewModel for the login module's viewModel entry, filling signUp from the Koin
 * scope by type; the definition parameters are not read.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.MigrationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MigrationViewModelFactory : Function2<Scope, DefinitionParameters, MigrationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MigrationViewModel {
        return MigrationViewModel(signUp = scope.get())
    }
}
