package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserVisitsRepository
import com.weldaza.fma.feature.profile.interactor.GetPreviousVisits
import com.weldaza.fma.feature.profile.interactor.GetVisitsRequestBuilder
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object ProfileDetailFactory : Function2<c, a, GetPreviousVisits> {
    override fun invoke(scope: c, parameters: a): GetPreviousVisits {
         return GetPreviousVisits(
            scope.i(GetVisitsRequestBuilder::class, null, null),
            scope.i(UserVisitsRepository::class, null, null)
        )
    }
}
