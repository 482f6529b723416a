/*
 * Reads global settings for the current owner from the location repository, either once through a
 * suspend call or as a Flow; both paths convert the provider's owner ID to Int first.
 */
package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import com.weldaza.fma.core.visit.GlobalSettings
import com.weldaza.fma.core.visit.UseCase3
import com.weldaza.fma.data.repository.LocationRepository
import kotlinx.coroutines.flow.Flow

class GetLocations(
    private val locationRepository: LocationRepository,
    private val getOwnerId: OwnerIdProvider
) : UseCase3<Unit, Flow<GlobalSettings>> {

    /**
     * One-shot variant of invoke, suspending until the repository returns the current settings.
     */
    suspend fun getLocation(): GlobalSettings {
        return locationRepository.getGlobalSettingsSuspend(getOwnerId.invoke().toInt())
    }

    override fun invoke(params: Unit?): Flow<GlobalSettings> {
        return locationRepository.getGlobalSettings(getOwnerId().toInt())
    }
}
