package com.weldaza.fma.di

import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.interactor.GetUserRegion
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileSyncFactory : Function2<c, a, GetUserRegion> {
    override fun invoke(scopedParams: c, params: a): GetUserRegion {
        return GetUserRegion(
            profileRepo = scopedParams.get(ProfileRepository::class, null, null),
            clientInformation = scopedParams.get(GetClientInformation::class, null, null),
            requiredProfileFields = scopedParams.get(GetRequiredProfileFields::class, null, null)
        )
    }
}
