package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.profile.params2.GetUserSiteIdsParam
import com.weldaza.fma.feature.profile.params2.GetUserSitesParam
import kotlinx.coroutines.flow.first

/**
 * Returns the site ids that both exist in the app configuration and are
 * associated with the current user's account.
 */
class GetUserSiteIds(
    private val getUniqueAppSiteIds: GetUniqueAppSiteIds,
    private val getUserSites: GetUserSites
) : UseCase<GetUserSiteIdsParam?, IntArray> {

    override suspend fun invoke(param: GetUserSiteIdsParam?): IntArray {
        // A null param means no forced refresh.
        val getUserSiteParam = GetUserSitesParam(
            forceRefresh = param?.forceRefresh ?: false
        )
        // Only the first emission of the user-sites flow is used.
        val siteIds = getUserSites(getUserSiteParam).first().map { it.siteId.toInt() }
        // Keeps the app's site id order and drops ids not linked to the user.
        return getUniqueAppSiteIds().filter { it in siteIds }.toIntArray()
    }
}
