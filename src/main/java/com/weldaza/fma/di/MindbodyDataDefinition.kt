package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.BillingApi
import com.weldaza.fma.classes.service.BillingApiImpl
import com.galrelor.data.services.network.UserApi

/** Builds the [BillingApi] implementation. */
internal class MindbodyDataDefinition : (h.b.c.m.c, h.b.c.j.a) -> BillingApi {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): BillingApi {
        return BillingApiImpl(
            scope.i(UserApi::class, null, null)
        )
    }
}
