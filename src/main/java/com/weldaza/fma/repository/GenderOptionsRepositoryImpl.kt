/*
 * Resolves gender option lists for a filter, choosing between the local cache and the remote
 * service by the kind of request passed in. The cache lookup sorts stored entries into success,
 * miss or expired. The network fetch maps remote responses to Gender values and writes them back
 * under a cache key built from the same filter. With a null request the cache is tried first and
 * the network is the fallback.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.GenderOptionsCacheService
import com.weldaza.fma.core.data.cache.entity.CachedGenderOption
import com.weldaza.fma.core.data.cache.entity.CachedGenderOptionValidator
import com.weldaza.fma.core.data.cache.mapper.CacheKeyFactory
import com.weldaza.fma.visits.data.remote.GenderOptionsRemoteService
import com.weldaza.fma.mapping.GenderOptionsRequestFactory
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.model.request.GenderOptionsFilter
import com.weldaza.fma.data.mapper.CachedGenderOptionMapper
import com.weldaza.fma.data.mapper.RemoteGenderOptionMapper
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.GenderOptionsRepository

/**
 * Repository responsible for resolving gender option lists.
 *
 * Options are read from the local cache or the remote service, depending on the requested source.
 */
class GenderOptionsRepositoryImpl(
    private val remoteService: GenderOptionsRemoteService,
    private val cacheService: GenderOptionsCacheService
) : GenderOptionsRepository {

    override suspend fun getGenderOptionsSuspend(
        filter: GenderOptionsFilter,
        request: AuthorizationRequest?
    ): List<Gender> {
        return when (request) {
            is AuthorizationRequest.CacheSource -> {
                val cachedOptions = getGenderOptionsCachedSuspend(filter)
                if (cachedOptions is CacheResult.Success) {
                    // A miss or an expired result gives an empty list here, and no network call is
                    // made.
                    cachedOptions.value.map { CachedGenderOptionMapper.map(it) }
                } else {
                    emptyList()
                }
            }
            is AuthorizationRequest.LiveSource -> {
                getGenderOptionsNetworkSuspend(filter)
            }
            is AuthorizationRequest.NetworkWithRefreshQuery -> {
                // skipCache is passed as refresh, so options fetched for this request are not
                // written to the cache.
                getGenderOptionsNetworkSuspend(filter, request.skipCache)
            }
            null -> {
                val cachedOptions = getGenderOptionsCachedSuspend(filter)

                if (cachedOptions is CacheResult.Success) {
                    // Returns early from the whole method, so the network call below runs only on
                    // a miss or expiry.
                    return cachedOptions.value.map(CachedGenderOptionMapper::map)
                }

                getGenderOptionsNetworkSuspend(filter)
            }
        }
    }

    private suspend fun getGenderOptionsCachedSuspend(
        filter: GenderOptionsFilter
    ): CacheResult<List<CachedGenderOption>> {
        val key = CacheKeyFactory.create(filter)
        val items = cacheService.findByKey(key.id, key.parameters)
        return when {
            items == null -> CacheResult.CacheResultMiss
            // A single expired entry marks the whole list as expired. An empty list has nothing to
            // test here, so it falls through to the next check and counts as a miss.
            items.any(CachedGenderOptionValidator::isExpired) -> CacheResult.CacheResultExpired
            items.isEmpty() -> CacheResult.CacheResultMiss
            else -> CacheResult.Success(items)
        }
    }

    // When refresh is set, the fetched options are returned without being written to the cache.
    private suspend fun getGenderOptionsNetworkSuspend(
        filter: GenderOptionsFilter,
        refresh: Boolean = false
    ): List<Gender> {
        val request = GenderOptionsRequestFactory.create(filter)
        val responses = remoteService.fetchGenderOptions(request)
        return responses.map { RemoteGenderOptionMapper.map(it, filterLocale = filter.locale()) }
                .apply {
                    if (!refresh) {
                        cacheService.upsertAll(map { CachedGenderOptionMapper.toCache(it, CacheKeyFactory.create(filter)) })
                    }
                }
    }
}
