package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.cacheFlow
import com.weldaza.fma.core.data.cache.TabCacheService
import com.weldaza.fma.core.data.cache.mapper.toCacheQuery
import com.weldaza.fma.mapping.TabMapper
import com.weldaza.fma.classes.service.LoginRequest
import com.weldaza.fma.core.visit.SubscriberTab
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.SubscriberTabRepository
import com.weldaza.fma.model.request.TabRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Tab line-up repository.
 *
 * - `null` / [AuthorizationRequest.CacheSource]: emit the cache flow (and for `null`, fetch from
 *   the network whenever the cache emits an empty list).
 * - [AuthorizationRequest.LiveSource]: clear, fetch from network (writing the cache), then
 *   re-subscribe to the cache flow.
 * - [AuthorizationRequest.NetworkWithRefreshQuery]: fetch from network without clearing; only
 *   write the cache when `refresh = false`.
 */
class SubscriberTabRepositoryImpl(
    private val remoteService: LoginRequest,
    private val cacheService: TabCacheService,
) : SubscriberTabRepository {

    override fun getSubscriberTabs(
        request: TabRequest,
        source: AuthorizationRequest?
    ): Flow<List<SubscriberTab>> {
        return when (source) {
            null -> {
                // Stream the cache; whenever it emits an empty list, fetch from the network to fill it.
                observeCachedTabs(request)
                    .distinctUntilChanged()
                    .onEach { cachedItems ->
                        if (cachedItems.isEmpty()) {
                            // The result is discarded. Saving it to the cache makes the cache flow
                            // emit the filled list. Because onEach runs before passing the value
                            // on, the collector sees the empty list only after this fetch returns.
                            getSubscriberTabsFromNetwork(request, refresh = true)
                        }
                    }
            }

            is AuthorizationRequest.CacheSource -> observeCachedTabs(request)

            is AuthorizationRequest.LiveSource -> flow {
                // Clearing first means the cache flow subscribed below cannot emit stale tabs
                // before the fresh ones.
                cacheService.clearTabs(request.subscriberId)
                getSubscriberTabsFromNetwork(request, refresh = true)
                emitAll(observeCachedTabs(request))
            }

            is AuthorizationRequest.NetworkWithRefreshQuery -> flow {
                // Emits exactly one list. skipCache = true turns into refresh = false, so the
                // cache is left unchanged.
                emit(getSubscriberTabsFromNetwork(request, refresh = source.skipCache.not()))
            }
        }
    }

    private fun observeCachedTabs(request: TabRequest): Flow<List<SubscriberTab>> {
        val cacheQuery = request.toCacheQuery()
        return cacheFlow(
            cacheService.observeTabs(
                subscriberId = cacheQuery.subscriberId,
                activeOnly = cacheQuery.activeOnly,
            ),
        )
            .map { cachedTabs -> cachedTabs.map { TabMapper.map(it) } }
    }

    private suspend fun getSubscriberTabsFromNetwork(
        request: TabRequest,
        refresh: Boolean = true,
    ): List<SubscriberTab> {
        val tabs = remoteService.fetchTabs(
            subscriberId = request.subscriberId,
            activeOnly = request.activeOnly,
        ).tabs

        if (refresh) {
            cacheService.saveTabs(request.subscriberId, tabs)
        }

        // Network results are ordered by position here, while cached results keep the order the
        // cache query gives.
        return tabs.sortedBy { it.position }.map { TabMapper.map(it) }
    }
}
