package com.weldaza.fma.visits.data.remote

import com.weldaza.fma.client.params.PassesRequest
import com.weldaza.fma.core.data.remote.model.PassesResponse

/**
 * The Connect v3 API: the user's passes.
 */
interface ConnectV3DataSource {
    /**
     * The request chooses the passes returned.
     */
    suspend fun getConnectV3Data(params: PassesRequest): PassesResponse
}
