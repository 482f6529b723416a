/*
 * Builds the UserRepository as a UserRepositoryImpl. It resolves seven collaborators from the Koin
 * scope into one local each and then passes them to the constructor. Its RemoteUserService is the
 * type MindbodyServiceFactory produces. The UserRepository it returns is the type
 * ProfileSingleBindingFactory and ProfileTripleBindingFactory look up.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.CachedUserService as UserProfileCache
import com.weldaza.fma.api.CoalescenceOwner
import com.weldaza.fma.classes.service.ProfileModel
import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.repository.UserRepositoryImpl
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.visits.data.remote.RemoteUserService
import com.galrelor.data.services.MBAuthWrapper
import com.galrelor.data.services.network.UserApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object MindbodySessionFactory : Function2<Scope, DefinitionParameters, UserRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserRepository {
        // Dependencies are resolved in this order before being passed to the constructor.
        val remoteUserService: RemoteUserService = scope.get(RemoteUserService::class, null, null)
        // UserApi is resolved after RemoteUserService but passed to the constructor first, so keep
        // the named locals when reordering so that each value still lands in its matching
        // parameter.
        val userApi: UserApi = scope.get(UserApi::class, null, null)
        val profileModel: ProfileModel = scope.get(ProfileModel::class, null, null)
        // UserProfileCache is the import alias of CachedUserService, so this lookup targets the
        // CachedUserService definition.
        val userProfileCache: UserProfileCache = scope.get(UserProfileCache::class, null, null)
        val environmentManager: EnvironmentManager = scope.get(EnvironmentManager::class, null, null)
        val authWrapper: MBAuthWrapper = scope.get(MBAuthWrapper::class, null, null)
        val coalescenceOwner: CoalescenceOwner = scope.get(CoalescenceOwner::class, null, null)
         // The argument order here is the constructor's own, starting with userApi and then
         // remoteUserService, the reverse of how the first two were resolved.
         return UserRepositoryImpl(
            userApi,
            remoteUserService,
            profileModel,
            userProfileCache,
            environmentManager,
            authWrapper,
            coalescenceOwner
        )
    }
}
