/*
 * Supplies a File by passing the Android context and the String registered under cacheDirNameKey
 * to createCacheDirectory. The directory name therefore comes from another definition.
 */
package app.cache.di

import org.koin.android.ext.koin.androidContext
import java.io.File

internal object DownloadDirectoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, File> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): File {
        return createCacheDirectory(scope.androidContext(), scope.get<String>(String::class, cacheDirNameKey, null))
    }
}
