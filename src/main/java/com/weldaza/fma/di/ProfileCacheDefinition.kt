/*
 * Koin definition that builds PurgePasses from the scope's PassesDao and DispatcherProvider, each
 * resolved by type with no qualifier.
 */
package com.weldaza.fma.di

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.feature.profile.interactor.PurgePasses

val ProfileCacheDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> PurgePasses = {
    PurgePasses(
        get(PassesDao::class, null, null),
        get(DispatcherProvider::class, null, null)
    )
}
