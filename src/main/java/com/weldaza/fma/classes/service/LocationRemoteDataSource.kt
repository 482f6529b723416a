/*
 * Exposes a location settings request as a suspend call returning gender options.
 * fetchGenderOptions sends the site id and query parameters to loadLocationSettings and stays
 * suspended until LocationsSuccessListener or LocationsErrorListener, both holding the
 * continuation, resumes it.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.visits.data.remote.GenderOptionDto
import com.weldaza.fma.visits.data.remote.GenderOptionsRemoteService
import com.weldaza.fma.client.params.GenderOptionsRequest
import com.galrelor.data.services.network.LocationRequests
import kotlinx.coroutines.suspendCancellableCoroutine

class LocationRemoteDataSource(
    private val locationService: LocationRequests
) : GenderOptionsRemoteService {
    override suspend fun fetchGenderOptions(params: GenderOptionsRequest): List<GenderOptionDto> =
        suspendCancellableCoroutine { cont ->
            locationService.loadLocationSettings(
                params.siteId,
                params.queryParams,
                LocationsSuccessListener(cont),
                LocationsErrorListener(cont)
            )
        }

}
