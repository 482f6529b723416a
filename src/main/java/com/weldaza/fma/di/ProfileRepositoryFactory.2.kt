package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.interactor.GetUserInformation
import com.weldaza.fma.session.SessionStore
import h.b.c.j.a
import h.b.c.m.c

internal object ProfileRepositoryFactory :
    Function2<c, a, GetUserInformation> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): GetUserInformation = GetUserInformation(
        getGymSettings = scopedParams.i(GetGymSettings::class, null, null),
        sessionStore = scopedParams.i(SessionStore::class, null, null),
        userRepository = scopedParams.i(UserRepository::class, null, null)
    )
}
