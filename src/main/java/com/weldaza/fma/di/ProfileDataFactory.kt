/*
 * Builds GetProfilePaymentMethodItems by taking three interactors from the scope: the selected gym
 * info, the payment methods and the purchase history.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.interactor.GetPaymentMethods
import com.weldaza.fma.feature.profile.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.interactor.GetPurchaseHistory as PurchaseHistory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileDataFactory :
    Function2<Scope, DefinitionParameters, GetProfilePaymentMethodItems> {
    override fun invoke(
        scopedParams: Scope,
        params: DefinitionParameters
    ): GetProfilePaymentMethodItems {

        // PurchaseHistory is the import alias for GetPurchaseHistory, so the third lookup resolves
        // that interactor. Each lookup has no qualifier and no parameters, and a new object is
        // built on every call.
        return GetProfilePaymentMethodItems(
            getSelectedGymInfo = scopedParams.get(GetSelectedGymInfo::class, null, null),
            getPaymentMethods = scopedParams.get(GetPaymentMethods::class, null, null),
            getPurchaseHistory = scopedParams.get(PurchaseHistory::class, null, null)
        )
    }
}
