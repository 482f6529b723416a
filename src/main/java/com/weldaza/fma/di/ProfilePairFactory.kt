package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.GetUniqueAppSiteIds
import com.weldaza.fma.feature.profile.domain.interactor.GetUserSiteIds
import com.weldaza.fma.feature.profile.interactor.GetUserSites
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object ProfilePairFactory : Function2<c, a, GetUserSiteIds> {
    override fun invoke(scope: c, parameters: a): GetUserSiteIds {
         return GetUserSiteIds(
            scope.i(GetUniqueAppSiteIds::class, null, null),
            scope.i(GetUserSites::class, null, null)
        )
    }
}
