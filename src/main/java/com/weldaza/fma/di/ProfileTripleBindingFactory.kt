package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.interactor.UpdateClientAndUserData
import com.weldaza.fma.feature.profile.domain.interactor.UpdateSubscriberData
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object ProfileTripleBindingFactory : Function2<c, a, UpdateClientAndUserData> {
    override fun invoke(scope: c, parameters: a): UpdateClientAndUserData {
         return UpdateClientAndUserData(
            scope.i(UserRepository::class, null, null),
            scope.i(GetUserInformation::class, null, null),
            scope.i(UpdateSubscriberData::class, null, null)
        )
    }
}
