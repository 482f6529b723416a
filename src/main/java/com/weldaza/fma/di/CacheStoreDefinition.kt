package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.CacheStore
import h.b.c.j.a
import h.b.c.m.c

internal object CacheStoreDefinition : Function2<c, a, CacheStore> {
    override fun invoke(scope: c, parameters: a): CacheStore =
        scope.i<BmaDatabase>(BmaDatabase::class, null, null).cacheStore()
}
