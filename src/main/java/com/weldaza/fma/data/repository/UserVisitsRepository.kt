package com.weldaza.fma.data.repository

import com.galrelor.domain.apiModels.VisitCancelModel
import com.weldaza.fma.client.params.VisitQuery
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.core.visit.VisitsResponse
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's visits. Declared here: what the class details screen calls (a visit's cancel state,
 * checking in); the visit lists come with their screens.
 */
interface UserVisitsRepository {
    /** The user's visits the query [params] selects, from the network. */
    suspend fun observeVisits(params: VisitQuery, policy: AuthorizationRequest?): Flow<VisitsResponse<VisitEntity>>

    /** The cancel state of the visit [visitId] at the site [siteId]. */
    suspend fun cancelVisit(siteId: Long, auth: String, visitId: Long): VisitCancelModel?

    /** Checks the user in to the visit [visitId] at the site [sessionId]. */
    suspend fun updateVisit(sessionId: String, visitId: Long)
}
