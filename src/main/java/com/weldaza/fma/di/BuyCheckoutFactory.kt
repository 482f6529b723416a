/*
 * Builds the checkout view model, resolving purgePasses and mbAuth from the Koin scope by their
 * parameter types.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.buy.PosCheckoutViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BuyCheckoutFactory: Function2<Scope, DefinitionParameters, PosCheckoutViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PosCheckoutViewModel {
        return PosCheckoutViewModel(
            purgePasses = scope.get(),
            mbAuth = scope.get()
        )
    }
}
