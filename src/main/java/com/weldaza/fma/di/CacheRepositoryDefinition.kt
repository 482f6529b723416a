/*
 * Builds the FavoriteLocationIdRepository for Koin by wrapping the CacheStore resolved from the
 * same scope in FavoriteLocationIdRepositoryImpl.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.CacheStore
import com.weldaza.fma.repository.FavoriteLocationIdRepositoryImpl
import com.weldaza.fma.data.repository.FavoriteLocationIdRepository
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

internal object CacheRepositoryDefinition : Function2<c, a, FavoriteLocationIdRepository> {
    /**
     * CacheStore is looked up by type with a null qualifier and null parameters, and the incoming
     * parameters are never read.
     */
    override fun invoke(scope: c, parameters: a): FavoriteLocationIdRepository =
        FavoriteLocationIdRepositoryImpl(scope.get<CacheStore>(CacheStore::class, null, null))
}
