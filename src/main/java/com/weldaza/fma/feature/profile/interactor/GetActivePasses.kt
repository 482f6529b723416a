/*
 * Builds the profile screen's list of active passes as a flow. On collection it resolves the user
 * id and site ids and queries the repository for up to 20 active passes, sorted by expiration
 * date. It then streams each result list as presentation items, substituting a single empty-state
 * item when a list is empty.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.PassField
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.UserPassesRepository
import com.weldaza.fma.model.request.FindPassesParam
import com.weldaza.fma.feature.profile.params2.GetPassesParam
import com.weldaza.fma.feature.profile.presentation.PassState as PassPresentation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetActivePasses(
    private val getUserId: GetUserId,
    private val userPassesRepository: UserPassesRepository,
    private val getUserSiteIds: GetUserSiteIds
) : UseCase2<GetPassesParam?, List<PassPresentation>> {
    /**
     * The user and site lookups run inside the flow builder, so they happen again on each
     * collection rather than when invoke is called.
     */
    override operator fun invoke(param: GetPassesParam?): Flow<List<PassPresentation>> = flow {
        val findPassesParam = FindPassesParam(
            userId = getUserId(),
            siteIds = getUserSiteIds(),
            modifiedSince = 0,
            activeOnly = true,
            limit = 20,
            sortBy = listOf(PassField.EXPIRATION_DATE to true)
        )

        emitAll(
            userPassesRepository.getUserPasses(
                findPassesParam = findPassesParam,
                // A forced refresh asks the repository for live data
                source = if (param?.forceRefresh == true) AuthorizationRequest.LiveSource else null
            ).map { passes ->
                if (passes.isEmpty()) {
                    // An empty result still yields one element, so collectors never receive an
                    // empty list from this flow.
                    listOf(
                        PassPresentation.Empty(isActive = true)
                    )
                } else {
                    passes.map { pass ->
                        PassPresentation.PassItem(
                            isActive = true,
                            pass = pass
                        )
                    }
                }
            }
        )
    }
}
