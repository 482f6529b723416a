/*
 * Creates the book screen view model from four scope-resolved dependencies: subscriber tabs,
 * location mode, gym settings and login status.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.book.BookViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookFeatureFactory : Function2<Scope, DefinitionParameters, BookViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BookViewModel {
        // Each call returns a new instance; whether Koin reuses it depends on how the definition
        // is registered.
        return BookViewModel(
            getSubscriberTabs = scope.get(),
            getLocationMode = scope.get(),
            getGymSettings = scope.get(),
            getUserLoginStatus = scope.get()
        )
    }
}
