package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.GetPaymentMethods
import com.weldaza.fma.data.repository.PaymentMethodRepository
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object ProfileWrapperFactory : Function2<c, a, GetPaymentMethods> {
    override fun invoke(scope: c, parameters: a): GetPaymentMethods {
         return GetPaymentMethods(
            scope.i(PaymentMethodRepository::class, null, null)
        )
    }
}
