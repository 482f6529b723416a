package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserVisitsRepository
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.interactor.GetUpcomingVisits
import com.weldaza.fma.feature.profile.interactor.GetVisitsRequestBuilder
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object ProfileCombinedFactory : Function2<c, a, GetUpcomingVisits> {
    override fun invoke(scope: c, parameters: a): GetUpcomingVisits {
         return GetUpcomingVisits(
            scope.i(GetVisitsRequestBuilder::class, null, null),
            scope.i(UserVisitsRepository::class, null, null),
            scope.i(GetSiteSettings::class, null, null)
        )
    }
}
