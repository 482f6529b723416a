/*
 * Assembles a CacheDataSource.Factory from four scope lookups and passes them, in this order, to
 * createCacheDataSourceFactory: the shared Cache, an upstream DataSource.Factory, a
 * FileDataSource.Factory and the CacheDataSink.Factory.
 */
package app.cache.di

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

internal object DownloadCacheDataSourceDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CacheDataSource.Factory> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CacheDataSource.Factory {
        // The two middle lookups use type qualifiers. The DataSource.Factory is found under
        // TypeQualifier(DefaultDataSourceFactory::class) and the FileDataSource.Factory under
        // TypeQualifier(FileDataSource.Factory::class). Either one registered without its matching
        // qualifier would not be found.
        return createCacheDataSourceFactory(
            scope.get<Cache>(Cache::class, null, null),
            scope.get<DataSource.Factory>(DataSource.Factory::class, org.koin.core.qualifier.TypeQualifier(DefaultDataSourceFactory::class), null),
            scope.get<FileDataSource.Factory>(FileDataSource.Factory::class, org.koin.core.qualifier.TypeQualifier(FileDataSource.Factory::class), null),
            scope.get<CacheDataSink.Factory>(CacheDataSink.Factory::class, null, null)
        )
    }
}
