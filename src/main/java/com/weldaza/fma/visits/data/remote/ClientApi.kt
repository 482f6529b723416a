/*
 * Declares one suspending lookup that returns a single client for the given parameters.
 */
package com.weldaza.fma.visits.data.remote

import com.weldaza.fma.client.params.GetClientsParams
import com.weldaza.fma.model.Client

/**
 * The studio's client records.
 */
interface ClientApi {
    suspend fun getClient(params: GetClientsParams): Client
}
