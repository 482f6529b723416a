/*
 * Looks up the user for an authorization request and returns its id. If the lookup yields null, a
 * CacheException is thrown instead of returning a null result.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.data.cache.exception.CacheException
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.UserRepository

class GetUserId(private val userRepository: UserRepository) : UseCase<AuthorizationRequest, Long> {

    override suspend fun invoke(request: AuthorizationRequest?): Long {
        return userRepository.getUserSuspend(request)?.id ?: throw CacheException()
    }

}
