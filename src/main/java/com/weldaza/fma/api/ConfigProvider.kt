package com.weldaza.fma.api

import com.weldaza.fma.core.data.remote.model.ApiResponse
import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonBodyParser
import retrofit2.Response

/**
 * Runs a branded-app API call and gives its outcome as an [ApiResponse].
 */
class ConfigProvider(private val parser: GsonBodyParser) {
    /**
     * Delegates to wrapRestApiCall with this provider's parser, so every call reads bodies the
     * same way.
     */
    suspend operator fun <R> invoke(call: suspend () -> Response<ApiResponse<R>>): ApiResponse<R> =
        wrapRestApiCall(parser, call)
}
