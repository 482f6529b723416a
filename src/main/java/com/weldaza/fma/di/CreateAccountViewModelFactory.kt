/*
 * Builds a CreateAccountViewModel for a Koin definition. As a Function2 over the scope and
 * parameters, it ignores the parameters and resolves all three constructor arguments by type from
 * the scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.CreateAccountViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateAccountViewModelFactory : Function2<Scope, DefinitionParameters, CreateAccountViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateAccountViewModel {
        return CreateAccountViewModel(
            doesUserExists = scope.get(),
            createAccountInteractor = scope.get(),
            getCountries = scope.get()
        )
    }
}
