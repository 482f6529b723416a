package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.profile.interactor.GetUserPhotoUri

/** Builds [GetUserPhotoUri]. */
internal class ProfileRepositoryDefinition : (h.b.c.m.c, h.b.c.j.a) -> GetUserPhotoUri {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): GetUserPhotoUri {
        return GetUserPhotoUri(
            scope.i(UserRepository::class, null, null)
        )
    }
}
