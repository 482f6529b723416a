/*
 * Builds the home view model, resolving thirteen dependencies from the Koin scope that cover home
 * modules, login status, name, location and settings lookups, sign-in, cancellations, deep links
 * and nonce URI building.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomePresenterFactory: Function2<Scope, DefinitionParameters, HomeViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeViewModel {
        // Arguments are passed by name, so reordering them is harmless, but a new constructor
        // parameter needs both a line here and a registered definition.
        return HomeViewModel(
            getHomeModules = scope.get(),
            userLoginStatus = scope.get(),
            getName = scope.get(),
            getSelectedLocation = scope.get(),
            getGymSettings = scope.get(),
            getSiteSettings = scope.get(),
            getLocationMode = scope.get(),
            signInClient = scope.get(),
            cancelClass = scope.get(),
            cancelAppointment = scope.get(),
            cancelWaitlist = scope.get(),
            deepLinkRepository = scope.get(),
            buildUriWithNonce = scope.get()
        )
    }
}
