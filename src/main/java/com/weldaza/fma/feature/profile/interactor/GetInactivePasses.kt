/*
 * Builds a passes query for the current user's sites and streams the repository's results, tagging
 * every pass as inactive. The user and site ids are resolved inside the flow, so nothing runs
 * until a collector subscribes.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.PassField
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.UserPassesRepository
import com.weldaza.fma.model.request.FindPassesParam
import com.weldaza.fma.feature.profile.params2.GetPassesParam
import com.weldaza.fma.feature.profile.presentation.PassState as PassPresentation
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetInactivePasses(
    private val getUserId: GetUserId,
    private val userPassesRepository: UserPassesRepository,
    private val getUserSiteIds: GetUserSiteIds,
) : UseCase2<GetPassesParam?, List<PassPresentation>> {


    override operator fun invoke(param: GetPassesParam?) = flow {
        val userId = getUserId()
        val siteIds = getUserSiteIds()
        val filterId = 0
        val primarySiteId = false
        val limit = 20
        // Results are sorted by expiration date only, with the Boolean passed as given to
        // FindPassesParam.
        val sortFields = listOf(Pair(PassField.EXPIRATION_DATE, false))
        val findPassesParam = FindPassesParam(userId, siteIds, filterId, primarySiteId, limit, sortFields)
        // A forced refresh asks for the live source; otherwise null leaves the choice of source to
        // the repository.
        val liveSource = if (param?.forceRefresh == true) {
            AuthorizationRequest.LiveSource
        } else {
            null
        }
        val passes = userPassesRepository.getUserPasses(findPassesParam = findPassesParam, source = liveSource)
        // Each repository emission becomes one list of PassItem, each with isActive set to false.
        emitAll(passes.map { it.map { passes -> PassPresentation.PassItem(isActive = false, pass = passes) }})
    }
}
