/*
 * Looks up gym location data by gym id in the location repository, either as a stream that follows
 * a changing id or as a single suspend lookup.
 */
package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.visit.GymLocation
import com.weldaza.fma.core.visit.FlowUseCase
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.LocationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class GetGymInfo(private val repository: LocationRepository) : FlowUseCase<Flow<Long>, GymLocation> {
    override fun invoke(params: Flow<Long>?): Flow<GymLocation> {
        // flatMapLatest stops following the previous id's location as soon as a new id arrives, so
        // only the latest gym is tracked; a null params flow throws IllegalStateException.
        return params?.flatMapLatest { repository.getLocation(it.toInt()) }
            ?: error("param cannot be null")
    }

    suspend fun fetchGymInfo(gymId: Long, fromApi: Boolean = false): GymLocation {
        // Only fromApi = true sends the LiveSource request; otherwise no authorization request is
        // passed.
        val authorizationRequest = if (fromApi) AuthorizationRequest.LiveSource else null
        return repository.getLocationSuspend(gymId.toInt(), authorizationRequest)
    }
}
