package com.weldaza.fma.visits.data.remote

import com.galrelor.domain.UserSite

/**
 * The signed-in user's account on the Connect API.
 */
interface RemoteUserService {
    suspend fun getUserSites(): List<UserSite>

    /**
     * Ids are Long here, while the profile service takes Int site ids.
     */
    suspend fun updateUserSite(userId: Long, location: Long)

    suspend fun requestVerificationLink(userId: Long, siteId: Long)
}
