package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object ProfileSingleBindingFactory : Function2<c, a, GetUserId> {
    override fun invoke(scope: c, parameters: a): GetUserId {
         return GetUserId(
            scope.i(UserRepository::class, null, null)
        )
    }
}
