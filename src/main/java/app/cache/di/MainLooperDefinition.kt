/*
 * Returns the main-thread Looper from Looper.getMainLooper(), independent of the scope and
 * parameters.
 */
package app.cache.di

import android.os.Looper

internal object MainLooperDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, Looper> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): Looper {
        return Looper.getMainLooper()
    }
}
