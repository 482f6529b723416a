package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.interactor.GetPaymentMethods
import com.weldaza.fma.feature.profile.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.interactor.PurchaseHistory
import h.b.c.j.a
import h.b.c.m.c

internal object ProfileDataFactory :
    Function2<c, a, GetProfilePaymentMethodItems> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): GetProfilePaymentMethodItems {

        return GetProfilePaymentMethodItems(
            getSelectedGymInfo = scopedParams.i(GetSelectedGymInfo::class, null, null),
            getPaymentMethods = scopedParams.i(GetPaymentMethods::class, null, null),
            purchaseHistory = scopedParams.i(PurchaseHistory::class, null, null)
        )
    }
}
