package com.weldaza.fma.di

import com.weldaza.fma.data.repository.ClientRepository
import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import h.b.c.j.a
import h.b.c.m.c

internal object ProfileCoordinatorFactory :
    Function2<c, a, GetClientInformation> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): GetClientInformation {
        return GetClientInformation(
            getLocations = scopedParams.i(GetLocations::class, null, null),
            getSelectedSiteId = scopedParams.i(GetSelectedSiteId::class, null, null),
            clientRepository = scopedParams.i(ClientRepository::class, null, null),
            siteSettings = scopedParams.i(GetSiteSettings::class, null, null)
        )
    }

}
