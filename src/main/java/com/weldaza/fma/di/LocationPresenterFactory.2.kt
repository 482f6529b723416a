package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.profile.interactor.GetVisitsCount
import com.weldaza.fma.feature.profile.interactor.GetVisitsCountState
import h.b.c.j.a
import h.b.c.m.c

internal object LocationPresenterFactory :
    Function2<c, a, GetVisitsCountState> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): GetVisitsCountState {
        return GetVisitsCountState(
            locations = scopedParams.i(GetLocations::class, null, null),
            visitsCount = scopedParams.i(GetVisitsCount::class, null, null)
        )
    }
}
