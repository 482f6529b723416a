/*
 * Creates ClassServiceImpl as the ClassService from five scope dependencies: the enrollment
 * requests client, the selected site id interactor, the login status, the user id interactor and a
 * Gson instance.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.profile.interactor.GetUserId
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.visits.data.remote.ClassService
import com.weldaza.fma.classes.service.ClassServiceImpl
import com.google.gson.Gson
import com.galrelor.data.services.network.ClassEnrollmentRequests
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileRepositoryFactory : (Scope, DefinitionParameters) -> ClassService {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ClassService {
        // The arguments are positional and must follow ClassServiceImpl's constructor order; they
        // resolve left to right, and the first missing definition aborts the resolution.
        return ClassServiceImpl(
            scope.get<ClassEnrollmentRequests>(),
            scope.get<GetSelectedSiteId>(),
            scope.get<UserLoginStatus>(),
            scope.get<GetUserId>(),
            scope.get<Gson>()
        )
    }
}
