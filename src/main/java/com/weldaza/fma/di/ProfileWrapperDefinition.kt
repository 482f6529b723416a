package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.update.ClientProfileRepository
import com.weldaza.fma.feature.profile.update.ClientProfileRepositoryImpl
import com.weldaza.fma.feature.profile.interactor.UpdateClientAndUserData

/** Builds the [ClientProfileRepository] implementation. */
internal class ProfileWrapperDefinition : (h.b.c.m.c, h.b.c.j.a) -> ClientProfileRepository {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): ClientProfileRepository {
        return ClientProfileRepositoryImpl(
            scope.i(UpdateClientAndUserData::class, null, null)
        )
    }
}
