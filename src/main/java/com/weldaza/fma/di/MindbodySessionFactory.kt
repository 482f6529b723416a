package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.UserProfileCache
import com.weldaza.fma.api.CoalescenceOwner
import com.weldaza.fma.classes.service.ProfileModel
import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.repository.UserRepositoryImpl
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import com.weldaza.fma.visits.data.remote.RemoteUserService
import com.galrelor.data.services.MBAuthWrapper
import com.galrelor.data.services.network.UserApi
import h.b.c.j.a
import h.b.c.m.c
import kotlin.jvm.functions.Function2

internal object MindbodySessionFactory : Function2<c, a, UserRepository> {
    override fun invoke(scope: c, parameters: a): UserRepository {
        // Dependencies are resolved in this order before being passed to the constructor.
        val remoteUserService: RemoteUserService = scope.i(RemoteUserService::class, null, null)
        val userApi: UserApi = scope.i(UserApi::class, null, null)
        val profileModel: ProfileModel = scope.i(ProfileModel::class, null, null)
        val userProfileCache: UserProfileCache = scope.i(UserProfileCache::class, null, null)
        val environmentManager: EnvironmentManager = scope.i(EnvironmentManager::class, null, null)
        val authWrapper: MBAuthWrapper = scope.i(MBAuthWrapper::class, null, null)
        val coalescenceOwner: CoalescenceOwner = scope.i(CoalescenceOwner::class, null, null)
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
