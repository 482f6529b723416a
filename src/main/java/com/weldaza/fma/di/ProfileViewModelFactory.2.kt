package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.LiabilityWaiverViewModel
import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileViewModelFactory :
    Function2<c, a, LiabilityWaiverViewModel> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): LiabilityWaiverViewModel {
        return LiabilityWaiverViewModel(
            liabilityWaiver = scopedParams.get(GetLiabilityWaiver::class, null, null)
        )
    }
}
