package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.CacheStore
import com.weldaza.fma.repository.FavoriteLocationIdRepositoryImpl
import com.weldaza.fma.data.repository.FavoriteLocationIdRepository
import h.b.c.j.a
import h.b.c.m.c

internal object CacheRepositoryDefinition : Function2<c, a, FavoriteLocationIdRepository> {
    override fun invoke(scope: c, parameters: a): FavoriteLocationIdRepository =
        FavoriteLocationIdRepositoryImpl(scope.i<CacheStore>(CacheStore::class, null, null))
}
