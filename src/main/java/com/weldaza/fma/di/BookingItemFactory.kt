package com.weldaza.fma.di

import com.weldaza.fma.classes.service.AppointmentRepositoryImpl
import com.weldaza.fma.visits.data.remote.AppointmentRepository
import com.galrelor.data.services.network.AppointmentRequests
import h.b.c.j.a
import h.b.c.m.c

internal object BookingItemFactory : Function2<c, a, AppointmentRepository> {
    override fun invoke(scopedParams: c, params: a): AppointmentRepository {
        return AppointmentRepositoryImpl(
            appointmentRequests = scopedParams.i(AppointmentRequests::class, null, null)
        )
    }
}
