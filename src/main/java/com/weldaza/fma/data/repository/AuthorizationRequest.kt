package com.weldaza.fma.data.repository

/**
 * Where a repository takes its data from: the cache, the network, or the network without
 * touching the cache. No request (null) means the cache, falling back to the network.
 */
sealed class AuthorizationRequest {
    object CacheSource : AuthorizationRequest()

    object LiveSource : AuthorizationRequest()

    data class NetworkWithRefreshQuery(val skipCache: Boolean = false) : AuthorizationRequest()
}
