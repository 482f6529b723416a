package com.weldaza.fma.data.repository

import com.galrelor.domain.apiModels.VisitCancelModel

/**
 * The signed-in user's visits. Declared here: what the class details screen calls (a visit's cancel state,
 * checking in); the visit lists come with their screens.
 */
interface UserVisitsRepository {
    /** The cancel state of the visit [visitId] at the site [siteId]. */
    suspend fun cancelVisit(siteId: Long, auth: String, visitId: Long): VisitCancelModel?

    /** Checks the user in to the visit [visitId] at the site [sessionId]. */
    suspend fun updateVisit(sessionId: String, visitId: Long)
}
