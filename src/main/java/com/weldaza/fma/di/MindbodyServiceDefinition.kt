/*
 * Koin definition that returns TokenRequestManager.getInstance() rather than building a new
 * object.
 */
package com.weldaza.fma.di

import com.galrelor.data.services.network.TokenRequestManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MindbodyServiceDefinition : (Scope, DefinitionParameters) -> TokenRequestManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TokenRequestManager {
        // Each resolution returns whatever instance this accessor hands out.
        return TokenRequestManager.getInstance()
    }
}
