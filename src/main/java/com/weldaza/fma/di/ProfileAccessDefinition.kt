package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.AppointmentRepository
import com.weldaza.fma.data.repository.HomeModuleRepository
import com.weldaza.fma.feature.profile.interactor.CancelAppointment

/** Builds [CancelAppointment]. */
internal class ProfileAccessDefinition : (h.b.c.m.c, h.b.c.j.a) -> CancelAppointment {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): CancelAppointment {
        return CancelAppointment(
            scope.i(AppointmentRepository::class, null, null),
            scope.i(HomeModuleRepository::class, null, null)
        )
    }
}
