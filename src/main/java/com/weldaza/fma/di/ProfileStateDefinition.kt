package com.weldaza.fma.di

import com.weldaza.fma.data.repository.ProfileConfigurationRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver

/** Builds [GetLiabilityWaiver]. */
internal class ProfileStateDefinition : (h.b.c.m.c, h.b.c.j.a) -> GetLiabilityWaiver {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): GetLiabilityWaiver {
        return GetLiabilityWaiver(
            scope.i(GetSelectedSiteId::class, null, null),
            scope.i(ProfileConfigurationRepository::class, null, null)
        )
    }
}
