/*
 * Builds the AppointmentRepository binding for Koin. Each invoke resolves AppointmentRequests from
 * the given scope and wraps it in a new AppointmentRepositoryImpl.
 */
package com.weldaza.fma.di

import com.weldaza.fma.classes.service.AppointmentRepositoryImpl
import com.weldaza.fma.visits.data.remote.AppointmentRepository
import com.galrelor.data.services.network.AppointmentRequests
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

internal object BookingItemFactory : Function2<c, a, AppointmentRepository> {
    override fun invoke(scopedParams: c, params: a): AppointmentRepository {
        // The null qualifier and null parameters select the default AppointmentRequests
        // definition.
        return AppointmentRepositoryImpl(
            appointmentService = scopedParams.get(AppointmentRequests::class, null, null)
        )
    }
}
