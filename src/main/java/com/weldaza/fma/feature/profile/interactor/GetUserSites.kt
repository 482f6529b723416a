/*
 * Streams the user's sites from the repository, choosing the request source from the optional
 * refresh flag in the parameter.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.feature.profile.params2.GetUserSitesParam
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.core.visit.UserSite2
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.UserSitesRepository
import kotlinx.coroutines.flow.Flow

class GetUserSites(
    private val userSitesRepository: UserSitesRepository
) : UseCase2<GetUserSitesParam, List<UserSite2>> {
    override fun invoke(param: GetUserSitesParam?): Flow<List<UserSite2>> {
        // Only an explicit forceRefresh of true requests the live source; a null param or a false
        // flag passes null to the repository instead.
        return userSitesRepository.getUserSites(if (param?.forceRefresh == true) AuthorizationRequest.LiveSource else null)
    }
}
