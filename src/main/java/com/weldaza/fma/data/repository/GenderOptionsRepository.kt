package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.model.request.GenderOptionsFilter

/** A site's gender options, from the cache or the network as [AuthorizationRequest] says. */
interface GenderOptionsRepository {
    /**
     * request has no default here; pass null for the cache, then the network.
     */
    suspend fun getGenderOptionsSuspend(filter: GenderOptionsFilter, request: AuthorizationRequest?): List<Gender>
}
