package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.Staff2

/**
 * One-shot lookup: it suspends and returns a single Staff2 rather than a stream.
 */
interface StaffRepository {

    /**
     * The staff member [staffId] of the site [siteId], from the source [authorizationRequest] names.
     */
    suspend fun fetchStaff(staffId: Long, siteId: String, authorizationRequest: AuthorizationRequest?): Staff2
}
