/*
 * Serves a user's passes from the local cache, the network or both, depending on the kind of
 * authorization request. Cache reads come from a paged DAO query wrapped in PassesCacheFlow.
 * Network reads map response DTOs to Pass and, unless fresh results are requested, write them back
 * to the cache.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.data.cache.mapper.PassesQueryMapper
import com.weldaza.fma.core.data.cache.asCacheListFlow as observe
import com.weldaza.fma.visits.data.remote.ConnectV3DataSource
import com.weldaza.fma.mapping.PassDtoMapper
import com.weldaza.fma.mapping.PassesRequestMapper
import com.weldaza.fma.core.visit.Pass
import com.weldaza.fma.model.request.FindPassesParam
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.UserPassesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class UserPassesRepositoryImpl(
    private val remoteService: ConnectV3DataSource,
    private val cacheService: PassesDao,
) : UserPassesRepository {

    override fun getUserPasses(
        findPassesParam: FindPassesParam,
        source: AuthorizationRequest?
    ): Flow<List<Pass>> {
        return when (source) {
            is AuthorizationRequest.NetworkWithRefreshQuery -> {
                // This emits the network result once; with skipCache set, the cache is neither
                // read nor written.
                flow {
                    emit(getPassesNetwork(findPassesParam, fetchFresh = source.skipCache))
                }
            }
            is AuthorizationRequest.CacheSource -> {
                getPassesCache(findPassesParam)
            }
            is AuthorizationRequest.LiveSource -> {
                flow {
                    // The network fetch and the cache purge finish before cache observation
                    // begins. The returned list is discarded, so only cache emissions reach the
                    // caller.
                    getPassesNetwork(findPassesParam, isRemove = true)
                    emitAll(getPassesCache(findPassesParam))
                }
            }
            null -> {
                getPassesCache(findPassesParam)
                    .distinctUntilChanged()
                    .onEach {
                        // An empty cache page triggers a network fetch that stores into the cache.
                        // distinctUntilChanged above drops repeated equal lists, so an unchanged
                        // empty result does not fetch again.
                        if (it.isEmpty()) {
                            getPassesNetwork(findPassesParam)
                        }
                    }
            }
        }
    }

    private fun getPassesCache(
        findPassesParam: FindPassesParam
    ): Flow<List<Pass>> {
        // The page number becomes a row offset: page 2 with a limit of 20 gives offset 40, so page
        // 0 is the first page.
        val query = PassesQueryMapper.map(findPassesParam)
        return PassesCacheFlow(
            cacheService.getPasses(
                isActive = query.isActive,
                orderBy = query.orderBy,
                limit = query.limit,
                offset = query.page * query.limit
            ).observe()
        )
    }

    /**
     * @return Fetched passes
     */
    private suspend fun getPassesNetwork(
        findPassesParam: FindPassesParam,
        fetchFresh: Boolean = false,
        isRemove: Boolean = false
    ): List<Pass> {
        val request = PassesRequestMapper.map(findPassesParam)
        val passes = remoteService.getConnectV3Data(request).passes.map {
            PassDtoMapper.map(it, findPassesParam.activeOnly)
        }
        // Fresh results are handed back without touching the cache
        if (fetchFresh) {
            return passes
        }
        // With isRemove, the fetched passes go through purgeAndStoreUserPasses along with the
        // activeOnly flag; otherwise they are just stored.
        if (isRemove) {
            cacheService.purgeAndStoreUserPasses(passes, findPassesParam.activeOnly)
        } else {
            cacheService.storePasses(passes)
        }
        return passes
    }

}
