/*
 * Retrofit declarations of the branded-app configuration requests: an owner's site list, a gym's
 * details and the user check.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.core.data.remote.model.CheckUserResponse
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.data.remote.model.WapSiteItem
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The branded-app configuration API (WAP).
 */
interface RemoteWapService {
    @GET("owners/{ownerId}/sites")
    suspend fun getSiteList(@Path("ownerId") ownerId: Int): List<WapSiteItem>

    @GET("gyms/{gymId}")
    suspend fun getGymInfo(@Path("gymId") gymId: Int): GymInfo

    /**
     * locationId fills the {ownerId} path segment. The app's version name and number go as query
     * parameters.
     */
    @GET("owners/{ownerId}/checkuser")
    suspend fun checkUser(
        @Path("ownerId") locationId: Int,
        @Query("version_name") versionName: String,
        @Query("version_number") versionNumber: Long
    ): CheckUserResponse
}
