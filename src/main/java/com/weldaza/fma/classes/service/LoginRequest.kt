package com.weldaza.fma.classes.service

import com.weldaza.fma.core.data.remote.model.TabsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The tabs API: a subscriber's Book tab line-up.
 */
interface LoginRequest {
    /**
     * The subscriber id fills the path, and activeOnly is sent as "true" or "false".
     */
    @GET("subscribers/{subscriberId}/tabs")
    suspend fun fetchTabs(@Path("subscriberId") subscriberId: Long, @Query("activeOnly") activeOnly: Boolean): TabsResponse
}
