package com.weldaza.fma.di

import com.weldaza.fma.data.repository.PurchaseHistoryRepositoryContract
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import com.weldaza.fma.feature.profile.interactor.PurchaseHistory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ProfileLocationFactory : Function2<c, a, PurchaseHistory> {
    override fun invoke(scope: c, parameters: a): PurchaseHistory {
         return PurchaseHistory(
            scope.get(GetUserId::class, null, null),
            scope.get(GetSelectedSiteId::class, null, null),
            scope.get(PurchaseHistoryRepositoryContract::class, null, null)
        )
    }
}
