package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.profile.interactor.GetVisitsCount
import com.weldaza.fma.feature.profile.interactor.GetVisitsCountState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationPresenterFactory :
    Function2<c, a, GetVisitsCountState> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): GetVisitsCountState {
        return GetVisitsCountState(
            locations = scopedParams.get(GetLocations::class, null, null),
            visitsCount = scopedParams.get(GetVisitsCount::class, null, null)
        )
    }
}
