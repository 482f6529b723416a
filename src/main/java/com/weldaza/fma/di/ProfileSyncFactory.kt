package com.weldaza.fma.di

import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.interactor.GetUserRegion
import h.b.c.j.a
import h.b.c.m.c

internal object ProfileSyncFactory : Function2<c, a, GetUserRegion> {
    override fun invoke(scopedParams: c, params: a): GetUserRegion {
        return GetUserRegion(
            profileRepo = scopedParams.i(ProfileRepository::class, null, null),
            clientInformation = scopedParams.i(GetClientInformation::class, null, null),
            requiredProfileFields = scopedParams.i(GetRequiredProfileFields::class, null, null)
        )
    }
}
