/*
 * Supplies the RemoteUserService binding by building a UserSiteRemoteDataSource around the UserApi
 * held in the Koin scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.RemoteUserService
import com.weldaza.fma.classes.service.UserSiteRemoteDataSource
import com.galrelor.data.services.network.UserApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object MindbodyServiceFactory : Function2<Scope, DefinitionParameters, RemoteUserService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteUserService {
         // RemoteUserService is the type MindbodySessionFactory asks the scope for when it builds
         // UserRepositoryImpl.
         return UserSiteRemoteDataSource(
            scope.get(UserApi::class, null, null)
        )
    }
}
