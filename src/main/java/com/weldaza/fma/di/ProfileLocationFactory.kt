package com.weldaza.fma.di

import com.weldaza.fma.data.repository.PurchaseHistoryRepositoryContract
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import com.weldaza.fma.feature.profile.interactor.PurchaseHistory
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object ProfileLocationFactory : Function2<c, a, PurchaseHistory> {
    override fun invoke(scope: c, parameters: a): PurchaseHistory {
         return PurchaseHistory(
            scope.i(GetUserId::class, null, null),
            scope.i(GetSelectedSiteId::class, null, null),
            scope.i(PurchaseHistoryRepositoryContract::class, null, null)
        )
    }
}
