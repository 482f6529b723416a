/*
 * Creates a LocationsLoader whose first argument is resolved by type from the Koin scope. Its
 * Handler is bound to the main looper, so anything the loader posts through it runs on the Android
 * main thread.
 */
package com.weldaza.fma.di

import android.os.Handler
import android.os.Looper
import com.weldaza.fma.cart.LocationsLoader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationHandlerFactory : Function2<Scope, DefinitionParameters, LocationsLoader> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationsLoader =
        LocationsLoader(
            scope.get(),
            Handler(Looper.getMainLooper())
        )
}
