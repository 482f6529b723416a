/*
 * Resolves the subscriber's client information from the session store or the client API, returned
 * either as a Flow or as a suspend result. The request kind picks the source: stored only, network
 * only, or stored first with a network fallback. Each successful network fetch writes the client
 * into the session store before returning it, so later stored reads find it.
 */
package com.weldaza.fma.repository

import com.android.volley.VolleyError
import com.weldaza.fma.visits.data.remote.ClientApi
import com.weldaza.fma.core.data.remote.mapping.toClientRequest
import com.weldaza.fma.mapping.toHttpError
import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.model.request.ClientParams
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.ClientRepository
import com.weldaza.fma.session.SessionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class SubscriberClientRepositoryImpl(
    private val clientsService: ClientApi,
    private val credentialsManager: SessionStore,
) : ClientRepository {

    /**
     * In the fallback branch, the store is read when this method is called, not when the flow is
     * collected, so a client stored in between is not seen.
     */
    override fun getClient(
        params: ClientParams,
        request: AuthorizationRequest?,
    ): Flow<ClientInformation> = when (request) {
        is AuthorizationRequest.CacheSource -> flow {
            // Emits NotFound rather than going to the network when nothing is stored.
            emit(getStoredClient() ?: ClientInformation.NotFound)
        }
        is AuthorizationRequest.LiveSource -> getClientNetwork(params)
        is AuthorizationRequest.NetworkWithRefreshQuery -> getClientNetwork(params)
        else -> credentialsManager.getClient()?.let { flowOf(ClientInformation.Found(it)) }
            ?: getClientNetwork(params)
    }

    override suspend fun getClientSuspend(
        params: ClientParams,
        request: AuthorizationRequest?,
    ): ClientInformation = when (request) {
        AuthorizationRequest.CacheSource -> getStoredClient() ?: ClientInformation.NotFound
        is AuthorizationRequest.LiveSource -> getClientNetworkSuspend(params)
        is AuthorizationRequest.NetworkWithRefreshQuery -> getClientNetworkSuspend(params)
        // A null request means a stored client wins; the network is hit only when none is stored.
        null -> getStoredClient() ?: getClientNetworkSuspend(params)
    }

    private suspend fun getStoredClient(): ClientInformation.Found? =
        credentialsManager.getClient()?.let { ClientInformation.Found(it) }

    private fun getClientNetwork(params: ClientParams): Flow<ClientInformation> = flow {
        emit(getClientNetworkSuspend(params))
    }

    private suspend fun getClientNetworkSuspend(params: ClientParams): ClientInformation = try {
        val client = clientsService.getClient(params.toClientRequest())
        // Stored before returning so that later cache-first calls return this client without a
        // network call.
        credentialsManager.setClient(client)
        ClientInformation.Found(client)
    } catch (error: VolleyError) {
        // A status in 100..200 means no client; any other failure is rethrown as an HTTP error.
        when (error.networkResponse?.statusCode) {
            in 100..200 -> ClientInformation.NotFound
            else -> throw error.toHttpError()
        }
    }
}
