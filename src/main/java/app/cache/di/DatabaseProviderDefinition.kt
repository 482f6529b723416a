/*
 * Supplies the DatabaseProvider by passing the Context from androidContext() to
 * createDatabaseProvider. Resolution fails if Koin was started without an Android context.
 */
package app.cache.di

import org.koin.android.ext.koin.androidContext

internal object DatabaseProviderDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, com.google.android.exoplayer2.database.DatabaseProvider> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): com.google.android.exoplayer2.database.DatabaseProvider {
        return createDatabaseProvider(scope.androidContext())
    }
}
