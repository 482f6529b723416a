/*
 * Decides whether the owner has exactly one location, either as a one-shot suspend call or as a
 * Flow. Both paths convert the owner id to Int, query the repository for that owner's locations
 * and wrap the single-location check in a LocationMode.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.model.request.LocationListParams
import com.weldaza.fma.data.repository.LocationRepository
import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import com.weldaza.fma.feature.navigation.domain.LocationMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLocationMode(
	private val getOwnerId: OwnerIdProvider,
	private val locationRepository: LocationRepository
) : UseCase2<Unit, LocationMode> {

	suspend fun asSuspending(): LocationMode {
		val ownerId = getOwnerId().toInt()
		val params = LocationListParams(ownerId)
		val locations = locationRepository.getLocationListSuspend(params)

		// One location gives true. Zero or two locations give false.
		return LocationMode(locations.size == 1)
	}

	/**
	 * The params argument is unused, because the local params below shadows it.
	 */
	override fun invoke(params: Unit?): Flow<LocationMode> {
		val ownerId = getOwnerId().toInt()
		val params = LocationListParams(ownerId)
		return locationRepository.getLocationList(params)
			.map { locations -> LocationMode(locations.size == 1) }
	}
}
