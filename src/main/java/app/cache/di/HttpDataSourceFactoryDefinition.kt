/*
 * Supplies a DataSource.Factory by passing the Android context and an HttpDataSource.Factory to
 * createDefaultDataSourceFactory. The HttpDataSource.Factory is looked up without a qualifier, so
 * it must be registered without one.
 */
package app.cache.di

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import org.koin.android.ext.koin.androidContext

internal object HttpDataSourceFactoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, DataSource.Factory> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): DataSource.Factory {
        return createDefaultDataSourceFactory(scope.androidContext(), scope.get<HttpDataSource.Factory>(HttpDataSource.Factory::class, null, null))
    }
}
