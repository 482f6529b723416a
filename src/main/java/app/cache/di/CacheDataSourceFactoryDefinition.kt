/*
 * Builds a CacheDataSink.Factory by resolving the unqualified Cache and the Long registered under
 * cacheFragmentSizeKey from the Koin scope and passing both, in that order, to
 * createCacheDataSinkFactory. The definition parameters are never read.
 */
package app.cache.di

import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink

internal object CacheDataSourceFactoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CacheDataSink.Factory> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CacheDataSink.Factory {
        return createCacheDataSinkFactory(
            scope.get<Cache>(Cache::class, null, null),
            scope.get<Long>(Long::class, cacheFragmentSizeKey, null)
        )
    }
}
