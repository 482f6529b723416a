package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.domain.interactor.UpdateSubscriberData
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object ProfileSingleFactory : Function2<c, a, UpdateSubscriberData> {
    override fun invoke(scope: c, parameters: a): UpdateSubscriberData {
         return UpdateSubscriberData(
            scope.i(GetClientInformation::class, null, null)
        )
    }
}
