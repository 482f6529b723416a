/*
 * Finds a site's master location id, stores it and the site's locations in the session store, and
 * returns it as a Long. Locations come from ServiceCache when it already holds the site; otherwise
 * fetchLocations suspends on a Volley request until one of the two listener classes resumes it
 * with the list or the error. invoke wraps this in a Flow that emits one value.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.feature.navigation.params.GetMasterLocationIdParam
import com.weldaza.fma.session.SessionStore
import com.galrelor.data.services.network.LocationRequests
import com.galrelor.data.services.network.ServiceCache
import com.galrelor.domain.Location
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetMasterLocationId(
    private val credentialsManager: SessionStore,
    private val locationService: LocationRequests,
    private val mbCacheService: ServiceCache
) : UseCase2<GetMasterLocationIdParam, Long> {

    // Resolves the site's locations (cached or remote), stores them and the matching location id.
    suspend fun asSuspending(params: GetMasterLocationIdParam): Long {
        val siteId = params.siteId
        // On a fetch, every returned location is cached before the list is narrowed to this
        // siteId. A VolleyError leaves locations null.
        val locations = if (mbCacheService.hasLocationSite(siteId)) {
            mbCacheService.getLocations(siteId)
        } else {
            try {
                fetchLocations(siteId).also { locations ->
                    mbCacheService.cacheLocations(locations)
                }.filter { location -> location.siteId == siteId }
            } catch (e: VolleyError) {
                null
            }
        }

        // With a locationId of 0 or below, a location is chosen only when the site has exactly
        // one. Two or more locations, or none, give null, so the id becomes 0.
        val location = if (params.locationId > 0) {
            locations?.find { it.siteLocationId == params.locationId }
        } else {
            locations?.singleOrNull()
        }

        val masterLocationId = location?.id ?: 0
        // Both values are written on every call, so a failed lookup stores null and 0.
        credentialsManager.domainLocations = locations
        credentialsManager.masterLocationId = masterLocationId
        return masterLocationId.toLong()
    }

    private suspend fun fetchLocations(siteId: Int): List<Location> {
        return suspendCancellableCoroutine { continuation ->
            val listener = LocationsListener(continuation)
            val errorListener = ErrorListener(continuation)
            locationService.loadLocations(siteId, listener, errorListener)
        }
    }

    override fun invoke(params: GetMasterLocationIdParam?): Flow<Long> {
        // Null params throw as soon as invoke is called, not when the flow is collected.
        return params?.let { flow { emit(asSuspending(it)) } }
            ?: throw IllegalArgumentException("Missing arguments")
    }

    private class LocationsListener(private val continuation: CancellableContinuation<List<Location>>) :
        Response.Listener<Array<Location>> {
        override fun onResponse(locations: Array<Location>) {
            val list = listOf(*locations)
            ServiceCache.getInstance().cacheLocations(list)
            continuation.resume(list)
        }
    }

    private class ErrorListener(private val continuation: CancellableContinuation<List<Location>>) :
        Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }
}
