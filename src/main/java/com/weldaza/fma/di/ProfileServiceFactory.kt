package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserVisitsRepository
import com.weldaza.fma.feature.profile.interactor.GetVisitsCount
import com.weldaza.fma.feature.profile.interactor.GetVisitsRequestBuilder
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object ProfileServiceFactory : Function2<c, a, GetVisitsCount> {
    override fun invoke(scope: c, parameters: a): GetVisitsCount {
         return GetVisitsCount(
            scope.i(GetVisitsRequestBuilder::class, null, null),
            scope.i(UserVisitsRepository::class, null, null)
        )
    }
}
