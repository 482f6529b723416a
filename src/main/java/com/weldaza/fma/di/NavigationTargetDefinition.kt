/*
 * Each invoke call returns a new NavigationBarController with no constructor arguments, so nothing
 * is read from the Koin scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.NavigationBarController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigationTargetDefinition : Function2<Scope, DefinitionParameters, NavigationBarController> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        NavigationBarController()
}
