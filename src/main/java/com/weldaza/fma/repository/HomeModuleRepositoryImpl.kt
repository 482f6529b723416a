/*
 * Builds home-module flows for a gym and optional user by combining a local module cache with a
 * remote service. fetchHomeModules picks a strategy from the request source: observe the cache,
 * load from the network and then observe the cache, emit one network result, or read the cache and
 * fall back to the network. loadModulesNetwork is the only network path, and it writes its result
 * back to the cache unless told to skip.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.ModuleCache
import com.weldaza.fma.classes.service.RemoteHomeModuleService
import com.weldaza.fma.core.visit.HomeModule
import com.weldaza.fma.core.domain.mapper.toDomain
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.HomeModuleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import timber.log.Timber

class HomeModuleRepositoryImpl(
    localHomeModuleCache: ModuleCache,
    remoteHomeModuleService: RemoteHomeModuleService
) : HomeModuleRepository {

    private val localCache = localHomeModuleCache
    private val remoteService = remoteHomeModuleService

    /**
     * A null clientId is keyed as 0, so null and 0 share one cache entry; loadModulesNetwork uses
     * the same substitution when storing.
     */
    private fun observeCache(siteId: Long, clientId: Long?): Flow<CacheResult<List<HomeModule>>> {
        return localCache.observeModules(siteId, clientId ?: 0)
    }

    override fun fetchHomeModules(
        gymId: Long,
        userId: Long?,
        source: AuthorizationRequest?
    ): Flow<List<HomeModule>> {
        return when (source) {
            is AuthorizationRequest.CacheSource -> ModulesMapFlow(observeCache(gymId, userId))

            is AuthorizationRequest.LiveSource -> flow {
                // The network result is stored because skipCache defaults to false, and the
                // recursive call with a null source then serves it from the cache.
                loadModulesNetwork(gymId, userId)
                emitAll(fetchHomeModules(gymId, userId, null))
            }

            is AuthorizationRequest.NetworkWithRefreshQuery -> flow {
                // Emits exactly one list; with skipCache true, the cache is left untouched.
                emit(loadModulesNetwork(gymId, userId, source.skipCache))
            }

            // Serve cached modules, falling back to the network when the cache has nothing valid
            null -> observeCache(gymId, userId).mapLatest { cacheResult ->
                when (cacheResult) {
                    // mapLatest cancels a network load still running if the cache emits a newer
                    // result.
                    CacheResult.CacheResultMiss,
                    CacheResult.CacheResultExpired -> loadModulesNetwork(gymId, userId, false)
                    is CacheResult.Success -> cacheResult.value
                }
            }
        }
    }

    override fun clearCache() {
        localCache.invalidate()
    }

    internal suspend fun loadModulesNetwork(
        siteId: Long,
        clientId: Long?,
        skipCache: Boolean = false
    ): List<HomeModule> {
        val response = remoteService.getHomeModules(siteId, clientId)
        // Entries with a null module, or whose mapping throws, are dropped after logging; a null
        // modules list becomes empty and is still stored.
        val modules = response.modules?.mapNotNull {
            try {
                it.module?.toDomain()
            } catch (e: Exception) {
                Timber.e(e, "Failed to map the Home Module")
                null
            }
        } ?: emptyList()
        if (!skipCache) {
            localCache.storeModules(siteId, clientId ?: 0, modules)
        }
        return modules

    }
}
