/*
 * Builds the categories-with-contracts interactor from four scope-resolved dependencies: selected
 * location, categories, getHasContracts and gym settings.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.buy.interactor.GetCategoriesWithContracts
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BuyPurchaseFactory : Function2<Scope, DefinitionParameters, GetCategoriesWithContracts> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCategoriesWithContracts {
        // Any parameter added to this constructor needs a matching line here and a registered Koin
        // definition for its type.
        return GetCategoriesWithContracts(
            getSelectedLocation = scope.get(),
            getCategories = scope.get(),
            getHasContracts = scope.get(),
            getGymSettings = scope.get()
        )
    }
}
