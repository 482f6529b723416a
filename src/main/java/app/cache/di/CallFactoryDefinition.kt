/*
 * Supplies an HttpDataSource.Factory by resolving the okhttp3 Call.Factory registered under
 * okHttpClientKey and handing it to createOkHttpDataSourceFactory. Call.Factory is the only
 * dependency it reads.
 */
package app.cache.di

import com.google.android.exoplayer2.upstream.HttpDataSource
import okhttp3.Call

internal object CallFactoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, HttpDataSource.Factory> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): HttpDataSource.Factory {
        return createOkHttpDataSourceFactory(scope.get<Call.Factory>(Call.Factory::class, okHttpClientKey, null))
    }
}
