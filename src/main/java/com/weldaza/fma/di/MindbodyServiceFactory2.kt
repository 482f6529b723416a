package com.weldaza.fma.di

import com.galrelor.data.services.network.AppointmentRequests
import com.galrelor.data.services.network.TokenRequestManager
import h.b.c.j.a
import h.b.c.m.c

internal object MindbodyServiceFactory2 :
    Function2<c, a, AppointmentRequests> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): AppointmentRequests = AppointmentRequests(
        tokenRequestManager = scopedParams.i(TokenRequestManager::class, null, null)
    )
}
