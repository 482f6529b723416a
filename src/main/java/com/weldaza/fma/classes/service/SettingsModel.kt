package com.weldaza.fma.classes.service

import com.weldaza.fma.core.data.remote.service.params.VisitIdQuery
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The user's visits at a site (Connect REST): checking in.
 */
interface SettingsModel {
    /**
     * The site id is a string here while the visit id is numeric, and the body carries the visit.
     */
    @PUT("rest/site/{siteId}/user/visits/{visitId}")
    suspend fun updateVisit(@Path("siteId") siteId: String, @Path("visitId") visitId: Long, @Body visit: VisitIdQuery)
}
