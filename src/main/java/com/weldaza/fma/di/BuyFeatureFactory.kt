/*
 * Builds the buy screen view model from the scope's login status, location mode and
 * categories-with-contracts dependencies.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.buy.BuyViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BuyFeatureFactory: Function2<Scope, DefinitionParameters, BuyViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BuyViewModel {
        return BuyViewModel(
            getUserLoginStatus = scope.get(),
            getLocationMode = scope.get(),
            getCategoriesWithContracts = scope.get()
        )
    }
}
