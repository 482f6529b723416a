/*
 * Koin definition that builds the IdentityAuthService as an OAuthApiImpl from the
 * TokenRequestManager and one more dependency taken from the scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.IdentityAuthService
import com.weldaza.fma.classes.service.OAuthApiImpl
import com.galrelor.data.services.network.TokenRequestManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ServiceWithConfigDefinition : (Scope, DefinitionParameters) -> IdentityAuthService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IdentityAuthService {
        val tokenRequestManager = scope.get<TokenRequestManager>()
        return OAuthApiImpl(
            tokenRequestManager,
            scope.get()
        )
    }
}
