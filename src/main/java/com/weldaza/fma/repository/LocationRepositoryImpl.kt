/*
 * Serves lists of items at a site, single location info and global settings from a local cache,
 * from the remote service, or from the cache with a fallback to the network, chosen per call by an
 * AuthorizationRequest. Each public method switches on that request: CacheSource reads only the
 * cache, LiveSource and NetworkWithRefreshQuery call the remote service, and null reads the cache
 * first and goes to the network on a miss or expiry. Network fetches run inside
 * withCoalescingProxy, keyed by their parameter and a tag, and write results back to the cache
 * unless skipCache or skipCaching is true. Suspend variants return one value, while Flow variants
 * are built on the cache's observe streams or on cold single-emission flows.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.api.CoalescenceOwner
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CachedWapGlobalSettingsService
import com.weldaza.fma.core.data.cache.CachedWapLocationService
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import com.weldaza.fma.core.data.cache.asCacheFlow
import com.weldaza.fma.core.data.cache.asCacheListFlow
import com.weldaza.fma.core.data.cache.entity.GlobalSettingsEntity
import com.weldaza.fma.core.data.cache.entity.LocationEntity
import com.weldaza.fma.core.data.cache.entity.LocationItemEntity
import com.weldaza.fma.core.data.cache.mapper.LocationListKeyMapper
import com.weldaza.fma.core.data.cache.toCacheResult
import com.weldaza.fma.core.data.remote.mapper.toDomainService
import com.weldaza.fma.core.data.remote.mapper.toEntity
import com.weldaza.fma.classes.service.RemoteWapService
import com.weldaza.fma.core.visit.CheckUserEntity
import com.weldaza.fma.core.visit.GlobalSettings
import com.weldaza.fma.core.visit.GymLocation
import com.weldaza.fma.core.visit.LocationItem
import com.weldaza.fma.data.mapper.LocationItemMapper
import com.weldaza.fma.core.domain.mapper.toDomain
import com.weldaza.fma.data.mapper.toDomain
import com.weldaza.fma.model.request.LocationListParams
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.LocationRepository
import com.weldaza.fma.domain.version.AppVersionName as GetAppInternalVersion
import com.weldaza.fma.domain.version.AppVersionCode as GetAppVersionNumber
import com.weldaza.fma.session.SessionStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.mapLatest

/**
 * withCoalescingProxy comes from the CoalescenceOwner passed in, through Kotlin class delegation,
 * so every coalesced fetch here goes through that instance.
 */
class LocationRepositoryImpl(
    internal val remoteWapService: RemoteWapService,
    internal val cachedWapLocationService: CachedWapLocationService,
    internal val cachedWapLocationInfoService: WapLocationInfoDao,
    internal val cachedWapGlobalSettingsService: CachedWapGlobalSettingsService,
    internal val credentialsManager: SessionStore,
    internal val getAppInternalVersion: GetAppInternalVersion,
    internal val getAppVersionNumber: GetAppVersionNumber,
    coalescenceOwner: CoalescenceOwner
) : LocationRepository,
    CoalescenceOwner by coalescenceOwner {

    /** CACHE-INTERNAL
     *  Network list of items at a site. Stores the result in the cache unless skipCache is set. */
    internal suspend fun getLocationListNetworkSuspend(
        params: LocationListParams,
        skipCache: Boolean = false
    ): List<LocationItem> = withCoalescingProxy(
        param = params,
        resultType = List::class.java as Class<List<LocationItem>>,
        tag = "getLocationListNetworkSuspend",
        null
    ) {
        // Only params.locationId is sent to the network, while the whole params object is the
        // coalescing key and the cache lookup also uses its filters.
        val res = remoteWapService.getSiteList(params.locationId)
        // Entries whose site is null are dropped, so the result can be shorter than the response:
        // 5 entries with 2 null sites give 3 items, which are both stored and returned.
        val siteInfo = res.mapNotNull {
            it.site?.toDomainService()
        }
        // With skipCache true the cache keeps its older rows, so later cache reads do not see this
        // result.
        if (!skipCache) {
            cachedWapLocationService.storeLocations(siteInfo)
        }
        siteInfo
    }

    /** CACHE-INTERNAL
     * Network info of a single location. Passes the response to the credentials manager
     * and stores the result in the cache unless skipCache is set. */
    internal suspend fun getLocationNetwork(locationId: Int, skipCache: Boolean = false): GymLocation {
        // Coalesced by locationId and the tag, and the lambda's own locationId parameter shadows
        // the function argument.
        return withCoalescingProxy(
            param = locationId,
            resultType = GymLocation::class.java,
            tag = "getLocationNetwork",
            null
        ) { locationId ->
            val res = remoteWapService.getGymInfo(locationId)
            // The raw response goes to the session store before mapping, even when skipCache is
            // true, so every network fetch updates it.
            credentialsManager.setLocationInfo(res)
            // The requested id is given to the mapper together with the response.
            val location = res.toDomain(locationId)
            if (!skipCache) {
                cachedWapLocationInfoService.storeWapInfo(location)
            }
            location
        }
    }

    /** CACHE-INTERNAL
     * Database cache of location Items. Pure database call. No adjacent calls by contract. */
    // Returns list entities for this site
    private suspend fun getLocationsListCacheSuspend(params: LocationListParams): CacheResult<List<LocationItemEntity>> {
        // The key's filters together with params.locationId select the stored rows.
        val cacheKey = LocationListKeyMapper.toKey(params)
        return cachedWapLocationService.getLocations(cacheKey.filters, params.locationId).toCacheResult()
    }

    /**
     * [LocationRepository]
     * @details suspend
     */
    override suspend fun getLocationListSuspend(
        params: LocationListParams,
        source: AuthorizationRequest?
    ): List<LocationItem> {
        // CacheSource reads only the cache, both network sources fetch, and null is cache-first
        // with a network fallback.
        return when (source) {
            AuthorizationRequest.CacheSource ->
                when (val entityCache = getLocationsListCacheSuspend(params)) {
                    is CacheResult.Success -> entityCache.value.map { LocationItemMapper.toDomain(it) }
                    // This path never reaches the network, so a miss gives an empty list that
                    // looks the same as an empty cache hit.
                    CacheResult.CacheResultMiss -> emptyList()
                    CacheResult.CacheResultExpired -> {
                        // clearLocations takes no key, so an expired entry clears all stored
                        // locations, not only this site's rows, before the empty list is returned.
                        cachedWapLocationService.clearLocations()
                        emptyList()
                    }
                }

            is AuthorizationRequest.NetworkWithRefreshQuery -> {
                // The request decides whether the fetched list is written to the cache.
                getLocationListNetworkSuspend(params, source.skipCache)
            }

            AuthorizationRequest.LiveSource -> {
                getLocationListNetworkSuspend(params, skipCache = false)
            }

            // Only this branch and LiveSource fetch with caching forced on.
            null -> { // Default - use cache, if miss use network.
                when (val entityCache = getLocationsListCacheSuspend(params)) {
                    is CacheResult.Success -> entityCache.value.map { LocationItemMapper.toDomain(it) }
                    CacheResult.CacheResultMiss -> getLocationListNetworkSuspend(params, skipCache = false)
                    // Clearing first and then fetching with caching on replaces the expired rows
                    // with fresh ones.
                    CacheResult.CacheResultExpired -> {
                        cachedWapLocationService.clearLocations()
                        getLocationListNetworkSuspend(params, skipCache = false)
                    }
                }
            }
        }
    }

    /**
     * [LocationRepository]
     */
    override suspend fun getGlobalSettingsSuspend(
        ownerId: Int,
        source: AuthorizationRequest?
    ): GlobalSettings {
        return when (source) {
            AuthorizationRequest.CacheSource -> {
                // A cache-only read with nothing stored throws IllegalStateException instead of
                // falling back to the network.
                cachedWapGlobalSettingsService.getGlobalSettings(ownerId)?.toDomain()
                    ?: throw IllegalStateException("Global Settings not found in cache")
            }

            is AuthorizationRequest.NetworkWithRefreshQuery -> {
                this.getGlobalSettingsNetwork(ownerId, source.skipCache)
            }

            AuthorizationRequest.LiveSource -> {
                this.getGlobalSettingsNetwork(ownerId, skipCaching = false)
            }

            null -> { // Default case - use cache, miss = use network.
                // Miss and expired both go to the network, and unlike the list path nothing is
                // cleared before the fetch.
                val entityCache = cachedWapGlobalSettingsService.getGlobalSettings(ownerId).toCacheResult()
                when (entityCache) {
                    is CacheResult.Success -> entityCache.value.toDomain()
                    is CacheResult.CacheResultMiss,
                    is CacheResult.CacheResultExpired -> this.getGlobalSettingsNetwork(ownerId, skipCaching = false)
                }
            }
        }
    }

    /** CACHE-INTERNAL
     * Network list of items at a site, as a flow. */
    internal fun getLocationListNetworkFlow(
        params: LocationListParams,
        skipCache: Boolean = false
    ): Flow<List<LocationItem>> {
        // A cold flow: the coalesced network call runs once per collection and emits exactly one
        // list.
        return flow {
            emit(getLocationListNetworkSuspend(params, skipCache))
        }
    }

    /** CACHE-INTERNAL
     * Returns a cached flow of [LocationItemEntity] for the given site.
     * @param params: LocationListParams
     * @return Flow<CacheResult<List<LocationItemEntity>>>
     */
    private fun getLocationListCache(
        params: LocationListParams
    ): Flow<CacheResult<List<LocationItemEntity>>> {
        // Same key derivation as the suspend cache read, so both views select the same rows.
        val cacheKey = LocationListKeyMapper.toKey(params)
        return cachedWapLocationService.observeLocations(cacheKey.filters, params.locationId)
            .asCacheListFlow()
    }

    /**
     * [LocationRepository]
     *
     * Returns a list of [LocationItem] for the given site.
     * @param params: LocationListParams
     * @return Flow<List<LocationItem>>
     */
    override fun getLocationList(
        params: LocationListParams,
        source: AuthorizationRequest?
    ): Flow<List<LocationItem>> {
        return when (source) {
            is AuthorizationRequest.NetworkWithRefreshQuery -> {
                getLocationListNetworkFlow(params, source.skipCache)
            }

            AuthorizationRequest.LiveSource -> {
                getLocationListNetworkFlow(params, skipCache = false)
            }

            // CacheSource only wraps the observed cache stream, while null feeds each cache result
            // to LocationListFlatMapper, which gets this repository and params; transformLatest
            // cancels the work for an older result when a newer one arrives.
            AuthorizationRequest.CacheSource ->
                LocationListFlow(getLocationListCache(params))

            // Default behavior use cache if cache hit, else use network.
            null -> getLocationListCache(params)
                .transformLatest(LocationListFlatMapper(this, params))
        }
    }

    /**
     * [LocationRepository]
     */
    override suspend fun getLocationSuspend(
        locationId: Int,
        source: AuthorizationRequest?
    ): GymLocation {
        return when (source) {
            AuthorizationRequest.CacheSource -> {
                // Any result other than Success, whether miss or expired, throws, because this
                // source never calls the network.
                when (val cache = getLocationCacheSuspend(locationId)) {
                    is CacheResult.Success -> cache.value.toDomain()
                    else -> throw IllegalStateException("Location info not available in cache")
                }
            }

            AuthorizationRequest.LiveSource ->
                getLocationNetwork(locationId, skipCache = false)

            is AuthorizationRequest.NetworkWithRefreshQuery ->
                getLocationNetwork(locationId, source.skipCache)

            // Cache-first: a hit is mapped directly, and a miss or expiry fetches and stores the
            // location.
            null -> when (val cache = getLocationCacheSuspend(locationId)) {
                is CacheResult.Success -> cache.value.toDomain()
                is CacheResult.CacheResultMiss, is CacheResult.CacheResultExpired ->
                    getLocationNetwork(locationId, skipCache = false)
            }
        }
    }

    /**
     * [LocationRepository]
     *
     * Network call to get location settings. Updates the cache with the result.
     *  */
    override suspend fun getLocationSettingsSuspend(locationId: Int): CheckUserEntity {
        // Both version values are read on every call, with the version code widened to Long for
        // the request.
        val userSettingsResponse = remoteWapService.checkUser(
            locationId = locationId,
            versionName = getAppInternalVersion(Unit),
            versionNumber = getAppVersionNumber(Unit).toLong()
        )
        val checkUserEntity = userSettingsResponse.toEntity(locationId)
        // Stored without any skip option, and only the settings part is cached while the whole
        // entity is returned.
        cachedWapGlobalSettingsService.storeGlobalSettings(checkUserEntity.settings)
        return checkUserEntity
    }

    /** CACHE-INTERNAL
     * Database cache of single location info. Pure database call. No adjacent calls by contract. */
    private suspend fun getLocationCacheSuspend(locationId: Int):
            CacheResult<LocationEntity> {
        return cachedWapLocationInfoService.getLocationInfo(locationId).toCacheResult()
    }

    /** CACHE-INTERNAL
     * Network call to get a given owner's global settings.
     * Updates the cache with the result unless skipCaching is set. Performs extension on CheckUserEntity -> GlobalSettings
     * */
    internal suspend fun getGlobalSettingsNetwork(
        ownerId: Int,
        skipCaching: Boolean = false
    ): GlobalSettings {
        // Coalesced by ownerId, which is sent as the locationId of the same checkUser call that
        // getLocationSettingsSuspend makes.
        return withCoalescingProxy(ownerId, GlobalSettings::class.java, "getGlobalSettingsNetwork", null) {
            val versionName = getAppInternalVersion(Unit)
            val userSettingsResponse = remoteWapService.checkUser(
                locationId = ownerId,
                versionName = versionName,
                versionNumber = getAppVersionNumber(Unit).toLong()
            )
            val checkUserEntity = userSettingsResponse.toEntity(ownerId)
            val globalSettings = checkUserEntity.settings
            // With skipCaching true the stored settings stay as they were, and the result is only
            // returned.
            if (!skipCaching) {
                cachedWapGlobalSettingsService.storeGlobalSettings(globalSettings)
            }
            globalSettings
        }
    }

    /** CACHE-INTERNAL
     * Database cache of single location info. Pure database call. No adjacent calls by contract. */
    private fun getLocationInfoCache(locationId: Int): Flow<CacheResult<LocationEntity>> {
        // Observes one location's stored info and wraps each emission as a CacheResult.
        return cachedWapLocationInfoService.observeLocationInfo(locationId).asCacheFlow()
    }

    /**
     * [LocationRepository]
     */
    override fun getLocation(
        gymId: Int,
        source: AuthorizationRequest?
    ): Flow<GymLocation> {
        return when (source) {
            AuthorizationRequest.CacheSource -> {
                // Wraps the observed cache stream without any network call.
                LocationFlow(getLocationInfoCache(gymId))
            }

            AuthorizationRequest.LiveSource -> {
                // Both network branches are cold, so each collection runs the coalesced fetch
                // once.
                flow { emit(getLocationNetwork(gymId, skipCache = false)) }
            }

            is AuthorizationRequest.NetworkWithRefreshQuery -> {
                flow { emit(getLocationNetwork(gymId, source.skipCache)) }
            }

            // CachedLocationFlow gets the cache stream, this repository and the id, so it can fall
            // back to getLocationNetwork.
            null -> CachedLocationFlow(getLocationInfoCache(gymId), this, gymId)
        }
    }

    /**
     * [LocationRepository]
     */
    override fun getGlobalSettings(
        ownerId: Int,
        source: AuthorizationRequest?
    ): Flow<GlobalSettings> {
        return when (source) {
            AuthorizationRequest.CacheSource -> {
                GlobalSettingsFlow(getGlobalSettingsCache(ownerId))
            }

            AuthorizationRequest.LiveSource -> {
                flow { emit(getGlobalSettingsNetwork(ownerId, skipCaching = false)) }
            }

            is AuthorizationRequest.NetworkWithRefreshQuery -> {
                flow { emit(getGlobalSettingsNetwork(ownerId, source.skipCache)) }
            }

            // Each cache emission is mapped, and a miss or expiry triggers a fetch that stores the
            // settings; mapLatest cancels a pending fetch when a newer cache result arrives.
            null -> getGlobalSettingsCache(ownerId)
                .mapLatest { cacheResult ->
                    when (cacheResult) {
                        is CacheResult.Success -> cacheResult.value.toDomain()

                        is CacheResult.CacheResultMiss,
                        is CacheResult.CacheResultExpired -> getGlobalSettingsNetwork(
                            ownerId,
                            skipCaching = false
                        )
                    }
                }
        }
    }

    /** CACHE-INTERNAL
     * Database cache of global settings. Pure database call. No adjacent calls by contract. */
    private fun getGlobalSettingsCache(ownerId: Int):
            Flow<CacheResult<GlobalSettingsEntity>> {
        // Observes the owner's stored settings and wraps each emission as a CacheResult, which is
        // what drives the default branch of getGlobalSettings.
        return cachedWapGlobalSettingsService.observeGlobalSettings(ownerId).asCacheFlow()
    }
}
