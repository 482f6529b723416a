/*
 * Fetches the selected site id, converts it with toInt, and returns the ProfileField the
 * repository holds for that id. GetReferralTypes calls it to decide whether to load referral
 * types.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.ProfileField
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.ProfileConfigurationRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId

/**
 * Interactor to get the configured profile fields for the selected site.
 *
 */
class GetRequiredProfileFields(
    private val getSubscriberId: GetSelectedSiteId,
    private val profileConfigurationRepository: ProfileConfigurationRepository
) : UseCase<Unit, ProfileField> {
    /**
     * The input is ignored. No dispatcher switch happens here, so both lookups run in the caller's
     * coroutine context.
     */
    override suspend fun invoke(data: Unit?): ProfileField {
        val siteId = getSubscriberId.fetchSelectedSiteId().toInt()
        return profileConfigurationRepository.getRequiredFields(siteId)
    }
}
