/*
 * Builds the class settings interactor from the selected gym info and site settings dependencies,
 * both resolved from the Koin scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.book.interactor.GetClassSettings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookLocationFactory: Function2<Scope, DefinitionParameters, GetClassSettings> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetClassSettings {
        return GetClassSettings(
            getSelectedGymInfo = scope.get(),
            getSiteSettings = scope.get()
        )
    }
}
