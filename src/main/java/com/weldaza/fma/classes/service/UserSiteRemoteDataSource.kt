/*
 * Wraps three UserApi callback requests as suspend functions: loading the user's sites, updating
 * the site preference and requesting a verification link. Each call suspends until the listener
 * pair holding its continuation resumes it. The update and the verification link both return Unit.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.visits.data.remote.RemoteUserService
import com.galrelor.data.services.network.UserApi
import com.galrelor.domain.UserSite
import kotlinx.coroutines.suspendCancellableCoroutine

class UserSiteRemoteDataSource(
    private val remoteUserService: UserApi
) : RemoteUserService {
    override suspend fun getUserSites(): List<UserSite> =
        suspendCancellableCoroutine { cont ->
            remoteUserService.getUserSites(UserSitesSuccessListener(cont), UserSitesErrorListener(cont))
        }

    override suspend fun updateUserSite(userId: Long, location: Long): Unit =
        suspendCancellableCoroutine { cont ->
            remoteUserService.postUserPreference(
                userId,
                location,
                UserSiteUpdateSuccessListener(cont),
                UserSiteUpdateErrorListener(cont)
            )
        }

    /**
     * Uses the same UserSiteUpdate listeners as updateUserSite, so success and failure surface the
     * same way for both calls.
     */
    override suspend fun requestVerificationLink(userId: Long, siteId: Long): Unit =
        suspendCancellableCoroutine { cont ->
            remoteUserService.requestVerificationLink(
                userId,
                siteId,
                UserSiteUpdateSuccessListener(cont),
                UserSiteUpdateErrorListener(cont)
            )
        }

}
