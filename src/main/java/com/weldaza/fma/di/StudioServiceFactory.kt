/*
 * Creates a new ClassEnrollmentRequests around the scope's TokenRequestManager;
 * ProfileRepositoryFactory resolves it as the first argument of ClassServiceImpl.
 */
package com.weldaza.fma.di

import com.galrelor.data.services.network.ClassEnrollmentRequests
import com.galrelor.data.services.network.TokenRequestManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StudioServiceFactory : (Scope, DefinitionParameters) -> ClassEnrollmentRequests {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ClassEnrollmentRequests {
        return ClassEnrollmentRequests(scope.get<TokenRequestManager>())
    }
}
