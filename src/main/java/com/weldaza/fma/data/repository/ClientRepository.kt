/*
 * Offers the client record both as a flow and as one suspending result. Both take the same params
 * and default the request to null.
 */
package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.model.request.ClientParams
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's client record at a studio.
 */
interface ClientRepository {
    fun getClient(params: ClientParams, request: AuthorizationRequest? = null): Flow<ClientInformation>

    suspend fun getClientSuspend(params: ClientParams, request: AuthorizationRequest? = null): ClientInformation
}
