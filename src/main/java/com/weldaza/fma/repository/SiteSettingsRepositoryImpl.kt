/*
 * Serves a site's custom field settings from a local cache with a network fallback, either as a
 * one-shot suspend call or as a Flow. Both entry points branch on the request source in the same
 * way. A null source reads the cache and then the network, and CacheSource reads the cache and
 * falls back to an empty list. LiveSource clears the cache and re-runs with the single-argument
 * call, and NetworkWithRefreshQuery goes straight to the network. Network results are written back
 * to the cache unless skipCache is set.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.api.CoalescenceOwner
import com.weldaza.fma.api.ConfigProvider
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.SiteSettingsDao
import com.weldaza.fma.core.data.cache.asCacheListFlow
import com.weldaza.fma.core.data.cache.mapper.toEntities
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.classes.service.ApiErrorModel
import com.weldaza.fma.core.visit.CustomField
import com.weldaza.fma.data.mapper.toDomain
import com.weldaza.fma.core.domain.mapper.CacheCustomFieldMapper
import com.weldaza.fma.data.mapper.toCustomFields
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.SiteSettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform

/**
 * Delegating to coalescenceOwner is what makes withCoalescingProxy callable inside
 * getSettingsNetwork.
 */
internal class SiteSettingsRepositoryImpl(
    private val networkService: ApiErrorModel,
    private val cacheService: SiteSettingsDao,
    private val wrapper: ConfigProvider,
    coalescenceOwner: CoalescenceOwner
) : SiteSettingsRepository, CoalescenceOwner by coalescenceOwner {

    override fun getSiteSettingsFlow(siteId: String, source: AuthorizationRequest?): Flow<List<CustomField>> = when (source) {
        null -> observeCached(siteId) { getSettingsNetwork(siteId) }
        AuthorizationRequest.CacheSource -> observeCached(siteId) { emptyList() }
        AuthorizationRequest.LiveSource -> flow {
            cacheService.deleteSettings(siteId)
            // The nested flow is built only after the delete, so its cache read cannot return the
            // entries that were just cleared.
            emitAll(getSiteSettingsFlow(siteId))
        }

        is AuthorizationRequest.NetworkWithRefreshQuery -> flow { emit(getSettingsNetwork(siteId, source.skipCache)) }
    }

    override suspend fun getSiteSettings(siteId: String, source: AuthorizationRequest?): List<CustomField> = when (source) {
        null -> getSettingsCache(siteId) { getSettingsNetwork(siteId) }
        AuthorizationRequest.CacheSource -> getSettingsCache(siteId) { emptyList() }
        AuthorizationRequest.LiveSource -> {
            cacheService.deleteSettings(siteId)
            getSiteSettings(siteId)
        }

        is AuthorizationRequest.NetworkWithRefreshQuery -> getSettingsNetwork(siteId, source.skipCache)
    }

    private fun observeCached(siteId: String, block: suspend () -> List<CustomField>) =
        cacheService.observeSettings(siteId).asCacheListFlow()
            .transform { value ->
                when (value) {
                    // For an expired or missing cache, the fallback's result is emitted in place
                    // of cached data. distinctUntilChanged drops any later emission equal to the
                    // previous one.
                    CacheResult.CacheResultExpired, CacheResult.CacheResultMiss -> emit(block.invoke())
                    is CacheResult.Success -> emit(CacheCustomFieldMapper.toCustomFields(value.value))
                }
            }
            .distinctUntilChanged()

    private suspend fun getSettingsCache(siteId: String, block: suspend () -> List<CustomField>) =
        when (val value = cacheService.allSettings(siteId).toCacheResult()) {
            // Expired rows are deleted before the fallback runs, so CacheSource returns an empty
            // list here and leaves no stale rows. The Flow path does not delete on expiry.
            CacheResult.CacheResultExpired -> {
                cacheService.deleteSettings(siteId)
                block.invoke()
            }

            // A miss leaves nothing to clean up, so only the fallback runs.
            CacheResult.CacheResultMiss -> {
                block.invoke()
            }

            is CacheResult.Success -> CacheCustomFieldMapper.toCustomFields(value.value)
        }

    // Concurrent requests for the same site share a single network call
    @Suppress("UNCHECKED_CAST")
    internal suspend fun getSettingsNetwork(siteId: String, skipCache: Boolean = false) =
        withCoalescingProxy<String, List<CustomField>>(
            siteId,
            List::class.java as Class<List<CustomField>>,
            "getSettingsNetwork",
            null
        ) {
            // The mapped list is stored before it is returned, so later cache reads see it. With
            // skipCache set, fresh data is returned but the cache is left as it was.
            wrapper { networkService.getSiteSettings(siteId) }.toDomain { it.toCustomFields(siteId) }
                .also { if (!skipCache) cacheService.storeSettings(siteId, it.toEntities()) }
        }
}
