package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import com.weldaza.fma.feature.profile.interactor.GetVisitsRequestBuilder
import com.weldaza.fma.shared.domain.visit.provider.OwnerIdProvider
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object ProfileTripleFactory : Function2<c, a, GetVisitsRequestBuilder> {
    override fun invoke(scope: c, parameters: a): GetVisitsRequestBuilder {
         return GetVisitsRequestBuilder(
            scope.i(GetUserId::class, null, null),
            scope.i(OwnerIdProvider::class, null, null),
            scope.i(GetLocations::class, null, null)
        )
    }
}
