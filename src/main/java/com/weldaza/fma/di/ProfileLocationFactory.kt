/*
 * Builds the purchase history interactor, GetPurchaseHistory under the PurchaseHistory alias, from
 * the user id and selected site id interactors plus the PurchaseHistoryRepositoryContract.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.PurchaseHistoryRepositoryContract
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.profile.interactor.GetUserId
import com.weldaza.fma.feature.profile.interactor.GetPurchaseHistory as PurchaseHistory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * The alias only renames the type inside this file, and the class returned is still
 * GetPurchaseHistory.
 */
internal object ProfileLocationFactory : Function2<Scope, DefinitionParameters, PurchaseHistory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PurchaseHistory {
         // If GetUserId comes from ProfileSingleBindingFactory, this lookup also needs a
         // UserRepository in the scope.
         return PurchaseHistory(
            scope.get(GetUserId::class, null, null),
            scope.get(GetSelectedSiteId::class, null, null),
            scope.get(PurchaseHistoryRepositoryContract::class, null, null)
        )
    }
}
