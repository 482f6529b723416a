package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocations
import com.weldaza.fma.feature.profile.interactor.GetUniqueAppSiteIds
import h.b.c.j.a
import h.b.c.m.c

internal object NavigationWrapperFactory :
    Function2<c, a, GetUniqueAppSiteIds> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): GetUniqueAppSiteIds = GetUniqueAppSiteIds(
        getSubscriberLocations = scopedParams.i(GetSubscriberLocations::class, null, null)
    )
}
