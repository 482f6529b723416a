package com.weldaza.fma.di

import com.weldaza.fma.data.repository.ProfileConfigurationRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields

/** Builds [GetReferralTypes]. */
internal class LocationDefinition : (h.b.c.m.c, h.b.c.j.a) -> GetReferralTypes {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): GetReferralTypes {
        return GetReferralTypes(
            scope.i(GetSelectedLocation::class, null, null),
            scope.i(ProfileConfigurationRepository::class, null, null),
            scope.i(GetRequiredProfileFields::class, null, null)
        )
    }
}
