package com.weldaza.fma.visits.data.remote

import com.weldaza.fma.core.data.remote.model.StaffDto
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The staff API of the API gateway.
 */
interface ClassModel {
    /**
     * Retrofit repeats the ids parameter once for each element in the list.
     */
    @GET("staff")
    suspend fun fetchStaffList(@Query("ids") staffIds: List<Long>, @Query("siteId") siteId: String): List<StaffDto>
}
