/*
 * Returns the fixed Long 100 * 1024 * 1024 = 104,857,600. The Int product 102,400 is widened to
 * Long by the final 1024L.
 */
package app.cache.di

internal object MaxCacheSizeDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, Long> {

    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): Long {
        return 100 * 1024 * 1024L
    }
}
