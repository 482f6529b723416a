/*
 * Returns the fixed String "downloads" on every call, reading nothing from the scope or the
 * parameters.
 */
package app.cache.di

internal object DownloadDirectoryNameDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, String> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): String {
        return "downloads"
    }
}
