/*
 * Serves user site lists from a local cache or a remote service, chosen by each request. Network
 * fetches map remote entries to UserSite2 and save the list to the cache, unless told to skip,
 * before emitting it. Cache reads observe the stored sites as result values. With no request, the
 * cache stream drives the output and switches to a network fetch whenever a cache result is not a
 * success.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.visits.data.remote.RemoteUserService
import com.weldaza.fma.core.visit.UserSite2
import com.weldaza.fma.common.domain.mapper.toDomain
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.UserSitesRepository
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CachedUserSiteService
import com.weldaza.fma.core.data.cache.asCacheListFlow as toResultFlow
import com.weldaza.fma.data.mapper.toDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

internal class UserSitesRepositoryImpl(
    private val remoteUserService: RemoteUserService,
    private val cachedUserSiteService: CachedUserSiteService
) : UserSitesRepository {

    private fun cachedUserSitesFlow() =
        cachedUserSiteService.observeSites().toResultFlow()

    private fun fetchUserSitesFromNetwork(skipUpdatingCache: Boolean = false): Flow<List<UserSite2>> {
        return flow {
            // The body runs only when the flow is collected, so each collection calls the remote
            // service again.
            val list = remoteUserService.getUserSites().map { it.toDomain() }
            if (!skipUpdatingCache) {
                // Saving happens before the emit, so the cache already holds the list when the
                // collector receives it.
                cachedUserSiteService.saveSites(list)
            }
            emit(list)
        }
    }

    override fun getUserSites(request: AuthorizationRequest?): Flow<List<UserSite2>> {
        // LiveSource always writes fetched sites to the cache. NetworkWithRefreshQuery skips the
        // write when skipCache is true.
        return when (request) {
            AuthorizationRequest.CacheSource -> CachedUserSitesFlow(cachedUserSitesFlow())
            is AuthorizationRequest.NetworkWithRefreshQuery -> fetchUserSitesFromNetwork(request.skipCache)
            is AuthorizationRequest.LiveSource -> fetchUserSitesFromNetwork()
            // flatMapLatest cancels the running inner flow whenever the cache emits again, so a
            // network fetch still in progress is dropped once a newer cache result arrives.
            null ->
                cachedUserSitesFlow().flatMapLatest {
                    // Switch to network if cache fails
                    if (it is CacheResult.Success) {
                        flow {
                            emit(it.value.map { site -> site.toDomain() })
                        }
                    } else {
                        fetchUserSitesFromNetwork()
                    }
                }
        }
    }
}
