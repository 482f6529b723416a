/*
 * Loads a user's visits as a cold Flow and turns callback-based and service calls for cancelling
 * and updating a visit into suspend functions. observeVisits picks a loader by policy, but every
 * branch ends in getUserVisitsNetwork. Only NetworkWithRefreshQuery passes its own skipCache flag;
 * the others pass false. Each time the flow is collected it fetches visits, maps every item
 * through VisitMapper and pairs the list with the response code. The class holds no state beyond
 * its two injected services.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.remote.mapping.VisitMapper
import com.weldaza.fma.classes.service.RemoteHomeModuleService
import com.weldaza.fma.classes.service.SettingsModel
import com.weldaza.fma.core.data.remote.service.params.VisitIdQuery
import com.weldaza.fma.client.params.VisitQuery
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.core.visit.VisitsResponse
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.UserVisitsRepository
import com.galrelor.connect.utils.ApiUtils
import com.galrelor.data.services.network.TokenRequestManager
import com.galrelor.domain.apiModels.VisitCancelModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class UserVisitsRepositoryImpl(
    private val homeModuleService: RemoteHomeModuleService,
    private val userVisitsService: SettingsModel
) : UserVisitsRepository {

    /**
     * Default path for the cache, live and null policies, so skipCaching is always false here.
     */
    private fun getUserVisits(params: VisitQuery): Flow<VisitsResponse<VisitEntity>> {
        return getUserVisitsNetwork(params, false)
    }

    private fun getUserVisitsNetwork(params: VisitQuery, skipCaching: Boolean): Flow<VisitsResponse<VisitEntity>> =
        flow {
            val response = homeModuleService.getVisits(params.id, params.options, params.ids)
            val visitEntities = response.items.map { VisitMapper.toVisitEntity(it)}
            val visits = VisitsResponse(response.code, visitEntities)
            // skipCaching only adds a debug log, so the emitted value is the same either way.
            if (skipCaching) {
                Timber.d("Cache not implemented")
            }
            emit(visits)
        }

    override suspend fun observeVisits(
        params: VisitQuery,
        policy: AuthorizationRequest?
    ): Flow<VisitsResponse<VisitEntity>> {
        // There is no else branch, so this expression must cover every AuthorizationRequest
        // subtype plus null, and adding a subtype forces a branch here.
        return when (policy) {
            is AuthorizationRequest.CacheSource -> getUserVisits(params)
            is AuthorizationRequest.LiveSource -> getUserVisits(params)
            is AuthorizationRequest.NetworkWithRefreshQuery -> getUserVisitsNetwork(
                params,
                policy.skipCache
            )
            null -> getUserVisits(params)
        }
    }

    override suspend fun cancelVisit(
        siteId: Long,
        auth: String,
        visitId: Long
    ): VisitCancelModel? {
        // Suspends until one of the listeners built from this continuation resumes it. siteId is
        // narrowed with toInt(), so ids outside the Int range wrap.
        return suspendCoroutine { continuation ->
            val visitDeleteUrl = ApiUtils.getVisitUrl(siteId.toInt(), visitId)
            TokenRequestManager.getInstance().enqueueRequestNoBody(
                0,
                visitDeleteUrl,
                VisitCancelModel::class.java,
                ApiUtils.getAuthHeaders(auth),
                successListener(continuation),
                errorListener(continuation)
            )
        }
    }

    override suspend fun updateVisit(sessionId: String, visitId: Long) {
        // visitId is passed twice, once directly and once wrapped in VisitIdQuery.
        userVisitsService.updateVisit(sessionId, visitId, VisitIdQuery(visitId))
    }
}
