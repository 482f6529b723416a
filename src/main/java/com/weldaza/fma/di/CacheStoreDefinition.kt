/*
 * Supplies the CacheStore by asking the BmaDatabase resolved from the scope for its cacheStore(),
 * which is the store that CacheRepositoryDefinition then wraps.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.CacheStore
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

internal object CacheStoreDefinition : Function2<c, a, CacheStore> {
    override fun invoke(scope: c, parameters: a): CacheStore =
        scope.get<BmaDatabase>(BmaDatabase::class, null, null).cacheStore()
}
