package com.weldaza.fma.di

import com.weldaza.fma.common.navigation.deeplink.data.DeepLinkRepository
import com.weldaza.fma.feature.profile.PassesListViewModel
import com.weldaza.fma.feature.profile.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.interactor.GetInactivePasses

/** Builds [PassesListViewModel]. */
internal class ProfileScreenDefinition : (h.b.c.m.c, h.b.c.j.a) -> PassesListViewModel {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): PassesListViewModel {
        return PassesListViewModel(
            scope.i(GetActivePasses::class, null, null),
            scope.i(GetInactivePasses::class, null, null),
            scope.i(GetGymSettings::class, null, null),
            scope.i(DeepLinkRepository::class, null, null)
        )
    }
}
