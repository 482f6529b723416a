package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.LiabilityWaiverViewModel
import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver
import h.b.c.j.a
import h.b.c.m.c

internal object ProfileViewModelFactory :
    Function2<c, a, LiabilityWaiverViewModel> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): LiabilityWaiverViewModel {
        return LiabilityWaiverViewModel(
            liabilityWaiver = scopedParams.i(GetLiabilityWaiver::class, null, null)
        )
    }
}
