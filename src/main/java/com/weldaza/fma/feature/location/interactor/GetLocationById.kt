/*
 * Loads location settings for an explicit id, or for the owner's id when none is given.
 */
package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import com.weldaza.fma.core.visit.CheckUserEntity
import com.weldaza.fma.core.visit.SuspendUseCase
import com.weldaza.fma.data.repository.LocationRepository

class GetLocationById(
    private val repository: LocationRepository,
    private val getOwnerId: OwnerIdProvider,
) : SuspendUseCase<Long?, CheckUserEntity> {
    /**
     * A null id falls back to the owner id, and either value is converted to Int for the
     * repository call.
     */
    override suspend operator fun invoke(id: Long?): CheckUserEntity =
        repository.getLocationSettingsSuspend((id ?: getOwnerId.invoke()).toInt())
}
