/*
 * Contract for location data. Most queries come in two forms: a Flow-returning form and a suspend
 * one-shot form. Where an AuthorizationRequest parameter exists it is optional and defaults to
 * null, so callers may leave it out.
 */
package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.CheckUserEntity
import com.weldaza.fma.core.visit.GlobalSettings
import com.weldaza.fma.core.visit.GymLocation
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.model.request.LocationListParams
import kotlinx.coroutines.flow.Flow

interface LocationRepository {

    /**
     * Fetches list of Locations filtered with the given user params.
     */
    fun getLocationList(
        userParams: LocationListParams,
        authorizationConfig: AuthorizationRequest? = null
    ): Flow<List<LocationItem>>

    /**
     * One-shot form of getLocationList that takes the same parameters.
     */
    suspend fun getLocationListSuspend(
        userParams: LocationListParams,
        authorizationConfig: AuthorizationRequest? = null
    ): List<LocationItem>

    fun getLocation(
        locationId: Int,
        authorizationRequest: AuthorizationRequest? = null
    ): Flow<GymLocation>

    /**
     * Settings have only a suspend form and take no AuthorizationRequest, unlike the other
     * queries.
     */
    suspend fun getLocationSettingsSuspend(locationId: Int): CheckUserEntity
    /**
     * @return [GlobalSettings] for [locationId].
     */
    fun getGlobalSettings(
        locationId: Int,
        authorizationRequest: AuthorizationRequest? = null
    ): Flow<GlobalSettings>

    suspend fun getLocationSuspend(
        locationId: Int,
        authorizationRequest: AuthorizationRequest? = null
    ): GymLocation

    suspend fun getGlobalSettingsSuspend(
        locationId: Int,
        authorizationRequest: AuthorizationRequest? = null
    ): GlobalSettings
}
