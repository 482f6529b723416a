/*
 * Fetches the liability waiver for the currently selected site from the profile configuration
 * repository, ignoring params.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.LiabilityWaiver
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.ProfileConfigurationRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId

class GetLiabilityWaiver(
    private val selectedLocationSubscriberId: GetSelectedSiteId,
    private val profileConfigurationRepository: ProfileConfigurationRepository,
) : UseCase<Unit, LiabilityWaiver> {

    override suspend operator fun invoke(params: Unit?): LiabilityWaiver =
        profileConfigurationRepository.getLiabilityWaiver(
            siteId = selectedLocationSubscriberId.fetchSelectedSiteId().toInt()
        )
}
