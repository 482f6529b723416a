/*
 * Returns the SharedPreferences that getNamedSharedPreferences builds for the Android context
 * registered with Koin, and ignores the definition parameters.
 */
package com.weldaza.fma.di

import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SecurePreferencesFactory : (Scope, DefinitionParameters) -> SharedPreferences{
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SharedPreferences {
        // Throws if Koin has no Android context.
        return getNamedSharedPreferences(scope.androidContext())

    }
}
