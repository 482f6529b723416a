package com.weldaza.fma.di

import com.weldaza.fma.data.repository.PaymentMethodRepository
import com.weldaza.fma.feature.profile.interactor.ValidateCredentials
import com.weldaza.fma.session.SessionStore
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object LocationProfileFactory : Function2<c, a, ValidateCredentials> {
    override fun invoke(scope: c, parameters: a): ValidateCredentials {
         return ValidateCredentials(
            scope.i(SessionStore::class, null, null),
            scope.i(PaymentMethodRepository::class, null, null)
        )
    }
}
