package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.VerificationLinkViewModel
import com.weldaza.fma.feature.profile.interactor.RequestNewVerificationLink
import h.b.c.j.a
import h.b.c.m.c

internal object ProfileSettingsFactory2 :
    Function2<c, a, VerificationLinkViewModel> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): VerificationLinkViewModel {
        return VerificationLinkViewModel(
            requestNewVerificationLink = scopedParams.i(RequestNewVerificationLink::class, null, null)
        )
    }
}
