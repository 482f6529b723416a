/*
 * Builds the Cache by resolving an unqualified DatabaseProvider, an unqualified CacheEvictor and a
 * File registered under downloadDirFileKey, then passing them to createSimpleCache in that order.
 * The File lookup needs that qualifier, so a File registered without it is not found.
 */
package app.cache.di

import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import java.io.File

internal object CacheDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, Cache> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): Cache {
        return createSimpleCache(
            scope.get<DatabaseProvider>(DatabaseProvider::class, null, null),
            scope.get<CacheEvictor>(CacheEvictor::class, null, null),
            scope.get<File>(File::class, downloadDirFileKey, null)
        )
    }
}
