/*
 * Builds the add-payment-card view model with a single scope-resolved dependency that purges
 * payment methods.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.buy.AddPaymentCardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BuyFactory: Function2<Scope, DefinitionParameters, AddPaymentCardViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddPaymentCardViewModel {
        return AddPaymentCardViewModel(
            purgePaymentMethods = scope.get()
        )
    }
}
