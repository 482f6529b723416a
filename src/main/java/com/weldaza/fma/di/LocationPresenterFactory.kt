/*
 * Builds the home modules interactor from the selected gym id, login status and user id lookups
 * plus the home module repository, all taken from the Koin scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.home.interactor.GetHomeModules
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationPresenterFactory: Function2<Scope, DefinitionParameters, GetHomeModules> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetHomeModules {
        return GetHomeModules(
            getSelectedGymId = scope.get(),
            userLoginStatus = scope.get(),
            getUserId = scope.get(),
            homeModuleRepository = scope.get()
        )
    }
}
