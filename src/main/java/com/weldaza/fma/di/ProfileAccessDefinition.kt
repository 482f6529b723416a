/*
 * Koin definition for CancelAppointment. It wires CancelAppointment to AppointmentRepository and
 * HomeModuleRepository, both taken from whatever scope invokes it.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.AppointmentRepository
import com.weldaza.fma.data.repository.HomeModuleRepository
import com.weldaza.fma.feature.profile.interactor.CancelAppointment

/** Builds [CancelAppointment]. */
internal class ProfileAccessDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> CancelAppointment {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CancelAppointment {
        // No qualifier is passed, so each lookup uses the default definition of its type.
        return CancelAppointment(
            scope.get(AppointmentRepository::class, null, null),
            scope.get(HomeModuleRepository::class, null, null)
        )
    }
}
