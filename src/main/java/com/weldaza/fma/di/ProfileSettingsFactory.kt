package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.feature.profile.interactor.ClearLocationData
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object ProfileSettingsFactory : Function2<c, a, ClearLocationData> {
    override fun invoke(scope: c, parameters: a): ClearLocationData {
         return ClearLocationData(
            scope.i(PaymentMethodDao::class, null, null),
            scope.i(DispatcherProvider::class, null, null)
        )
    }
}
