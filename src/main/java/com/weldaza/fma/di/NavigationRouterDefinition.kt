package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import h.b.c.j.a
import h.b.c.m.c

internal object NavigationRouterDefinition : Function2<c, a, BottomNavigationViewModel> {
    override fun invoke(scope: c, parameters: a) =
        BottomNavigationViewModel(
            getLocations = scope.i<GetLocations>(GetLocations::class, null, null),
            getGymSettings = scope.i<GetGymSettings>(GetGymSettings::class, null, null)
        )
}
