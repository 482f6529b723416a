/*
 * Supplies a FileDataSource.Factory from createFileDataSourceFactory without any scope lookups. It
 * therefore depends on no other definition and ignores its parameters.
 */
package app.cache.di

import com.google.android.exoplayer2.upstream.FileDataSource

internal object DataSourceFactoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FileDataSource.Factory> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): FileDataSource.Factory {
        return createFileDataSourceFactory()
    }
}
