package com.weldaza.fma.classes.service

import com.weldaza.fma.core.data.remote.model.HomeModulesDto
import com.weldaza.fma.core.data.remote.model.VisitsDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The user's visits and the home page's modules (Connect REST).
 */
interface RemoteHomeModuleService {
    /**
     * Each site id is sent as its own siteIds parameter. The options map, as VisitQuery.options
     * builds it, supplies the rest.
     */
    @GET("rest/user/{userId}/visits")
    suspend fun getVisits(
        @Path("userId") userId: Long,
        @QueryMap options: Map<String, String>,
        @Query("siteIds") siteIds: List<Long>
    ): VisitsDto

    /** The modules of the home page of the gym [siteId] for the user [clientId] (none: signed out). */
    @GET("rest/gym/{gymId}/homemodules")
    suspend fun getHomeModules(@Path("gymId") siteId: Long, @Query("userId") clientId: Long?): HomeModulesDto
}
