package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.LiabilityWaiverAgreementState

/** Builds [LiabilityWaiverAgreementState]. */
internal class ProfileLinkDefinition : (h.b.c.m.c, h.b.c.j.a) -> LiabilityWaiverAgreementState {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): LiabilityWaiverAgreementState {
        return LiabilityWaiverAgreementState(
            scope.i(GetClientInformation::class, null, null)
        )
    }
}
