/*
 * Retrofit declaration of the request that reads a site's settings as custom fields.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.core.data.remote.model.ApiResponse
import com.weldaza.fma.core.data.remote.model.CustomFieldDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The site settings API.
 */
interface ApiErrorModel {
    /**
     * Because the result is wrapped in Response, a non-2xx answer is returned rather than thrown.
     */
    @GET("sites/{siteId}/settings")
    suspend fun getSiteSettings(@Path("siteId") siteId: String): Response<ApiResponse<List<CustomFieldDto<Any>>>>
}
