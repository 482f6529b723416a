/*
 * Builds a SettingsStoreImpl over the SharedPreferences registered under the getTooltipsKey()
 * qualifier, and returns it as SettingsStore.
 */
package com.weldaza.fma.di

import android.content.SharedPreferences
import com.weldaza.fma.settings.data.store.api.SettingsStore
import com.weldaza.fma.settings.data.store.impl.SettingsStoreImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginPreferencesFactory : (Scope, DefinitionParameters) -> SettingsStore {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SettingsStore {
        // The lookup fails unless a SharedPreferences definition was registered with this same
        // qualifier.
        return SettingsStoreImpl(scope.get<SharedPreferences>(qualifier = getTooltipsKey()))
    }
}
