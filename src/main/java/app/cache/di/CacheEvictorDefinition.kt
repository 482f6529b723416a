/*
 * Supplies the CacheEvictor by reading the Long registered under cacheMaxBytesKey and passing it
 * to createCacheEvictor. Nothing else is read from the scope or parameters.
 */
package app.cache.di

import com.google.android.exoplayer2.upstream.cache.CacheEvictor

internal object CacheEvictorDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CacheEvictor> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CacheEvictor {
        return createCacheEvictor(scope.get<Long>(Long::class, cacheMaxBytesKey, null))
    }
}
