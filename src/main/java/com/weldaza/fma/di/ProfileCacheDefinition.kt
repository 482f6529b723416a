package com.weldaza.fma.di

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.feature.profile.interactor.PurgePasses

val ProfileCacheDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> PurgePasses = {
    PurgePasses(
        i(PassesDao::class, null, null),
        i(DispatcherProvider::class, null, null)
    )
}
