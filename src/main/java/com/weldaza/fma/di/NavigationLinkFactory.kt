/*
 * Creates a LoginNavigator whose only dependency, the settings store, comes from the Koin scope by
 * type. The definition parameters go unused.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.LoginNavigator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationLinkFactory : Function2<Scope, DefinitionParameters, LoginNavigator> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginNavigator = LoginNavigator(
        settingsStore = scope.get()
    )
}
