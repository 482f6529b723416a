package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.ClassService
import com.weldaza.fma.data.repository.HomeModuleRepository
import com.weldaza.fma.feature.profile.interactor.CancelWaitlist

/** Builds [CancelWaitlist]. */
internal class ProfileBindingDefinition : (h.b.c.m.c, h.b.c.j.a) -> CancelWaitlist {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): CancelWaitlist {
        return CancelWaitlist(
            scope.i(ClassService::class, null, null),
            scope.i(HomeModuleRepository::class, null, null)
        )
    }
}
