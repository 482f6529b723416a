package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.UserSite2
import kotlinx.coroutines.flow.Flow

/** The sites the signed-in user is a client of, from the cache or the Connect API as [AuthorizationRequest] says. */
interface UserSitesRepository {
    /**
     * Takes no filter: the result covers every site of the signed-in user.
     */
    fun getUserSites(request: AuthorizationRequest?): Flow<List<UserSite2>>
}
