package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.ClassService
import com.weldaza.fma.data.repository.HomeModuleRepository
import com.weldaza.fma.feature.profile.interactor.CancelClass

/** Builds [CancelClass]. */
internal class ProfilePreferencesDefinition : (h.b.c.m.c, h.b.c.j.a) -> CancelClass {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): CancelClass {
        return CancelClass(
            scope.i(ClassService::class, null, null),
            scope.i(HomeModuleRepository::class, null, null)
        )
    }
}
