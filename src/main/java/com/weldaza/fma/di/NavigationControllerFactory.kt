/*
 * Constructs a MoreViewModel from four dependencies that Koin looks up in the scope by their
 * declared types, and ignores the definition parameters. If any of those types has no definition,
 * Koin throws while this runs.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.MoreViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationControllerFactory : Function2<Scope, DefinitionParameters, MoreViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MoreViewModel =
        MoreViewModel(
            getMoreTabItems = scope.get(),
            getMoreUserState = scope.get(),
            logoutUser = scope.get(),
            getLocationMode = scope.get()
        )
}
