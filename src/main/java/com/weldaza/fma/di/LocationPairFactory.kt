package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.interactor.GetAllowCreateProfileSetting
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object LocationPairFactory : Function2<c, a, GetAllowCreateProfileSetting> {
    override fun invoke(scope: c, parameters: a): GetAllowCreateProfileSetting {
         return GetAllowCreateProfileSetting(
            scope.i(GetSiteSettings::class, null, null),
            scope.i(GetSelectedGymInfo::class, null, null)
        )
    }
}
