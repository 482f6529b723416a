package com.weldaza.fma.di

import com.weldaza.fma.data.repository.AuthSession
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus

/** Builds [UserLoginStatus]. */
internal class ProfileStoreDefinition : (h.b.c.m.c, h.b.c.j.a) -> UserLoginStatus {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): UserLoginStatus {
        return UserLoginStatus(
            scope.i(AuthSession::class, null, null)
        )
    }
}
