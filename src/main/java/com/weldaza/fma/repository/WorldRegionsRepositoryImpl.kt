/*
 * Serves country and province lists from a local cache, the remote service, or both, with the
 * source argument of each call choosing the path. The Flow methods either emit one network result
 * or observe the cache, and the suspend methods return a single list. Network results go through
 * the DTO mappers and RegionAssembler with the request filters, and are then stored unless the
 * request asks to skip the cache. Cache reads go through cacheFlow or getCacheResult and then the
 * entity mappers. Countries and provinces take the same branches, but provinces are fetched by the
 * requested country's id.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.common.data.remote.mapper.CountryDtoMapper
import com.weldaza.fma.common.data.remote.mapper.ProvinceDtoMapper
import com.weldaza.fma.classes.service.RemoteWorldRegionsService
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.common.domain.param.CountryRequest
import com.weldaza.fma.common.domain.param.ProvinceRequest
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CountryCacheService
import com.weldaza.fma.core.data.cache.ProvinceDao
import com.weldaza.fma.core.data.cache.cacheFlow
import com.weldaza.fma.core.data.cache.getCacheResult
import com.weldaza.fma.core.data.cache.mapper.CountryCacheParamMapper
import com.weldaza.fma.core.data.cache.mapper.CountryEntityMapper
import com.weldaza.fma.core.data.cache.mapper.ProvinceCacheParamMapper
import com.weldaza.fma.core.data.cache.mapper.ProvinceEntityMapper
import com.weldaza.fma.core.data.cache.param.CountryCacheParam
import com.weldaza.fma.core.data.cache.param.ProvinceCacheParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * All state lives in the injected remote service and the two cache services; this class only
 * decides the order of reads, deletes and writes across them.
 */
class WorldRegionsRepositoryImpl(
    private val remoteService: RemoteWorldRegionsService,
    private val countryCacheService: CountryCacheService,
    private val provinceCacheService: ProvinceDao
) : ProfileRepository {

    /**
     * For the null source, distinctUntilChanged stops an unchanged list from triggering another
     * fetch. The fetched list is stored but not emitted here, so the collector sees it only if the
     * cache flow emits it.
     */
    override fun getCountries(
        param: CountryRequest,
        source: AuthorizationRequest?
    ): Flow<List<Country>> = when (source) {
        is AuthorizationRequest.NetworkWithRefreshQuery -> flow {
            // skipCache is passed as refresh, so with skipCache true the list is emitted once and
            // the cache is left as it was; with false it is also stored.
            emit(getCountriesFromNetwork(param, source.skipCache))
        }

        is AuthorizationRequest.CacheSource -> cachedCountries(CountryCacheParamMapper.toCacheParam(param))
        is AuthorizationRequest.LiveSource -> flow {
            // Deleting before the fetch keeps old rows from mixing with the newly stored ones. The
            // fetch result itself is dropped, and the collector only sees what the cache flow
            // emits.
            countryCacheService.deleteAllCountries()
            getCountriesFromNetwork(param)
            emitAll(cachedCountries(CountryCacheParamMapper.toCacheParam(param)))
        }

        // No source given: observe the cache and fall back to the network when it is empty
        null -> cachedCountries(CountryCacheParamMapper.toCacheParam(param))
            .distinctUntilChanged()
            .onEach { countries -> if (countries.isEmpty()) getCountriesFromNetwork(param) }
    }

    override fun getProvinces(
        param: ProvinceRequest,
        source: AuthorizationRequest?
    ): Flow<List<Province>> = when (source) {
        is AuthorizationRequest.NetworkWithRefreshQuery -> flow {
            emit(getProvincesFromNetwork(param, source.skipCache))
        }

        AuthorizationRequest.CacheSource -> cachedProvinces(ProvinceCacheParamMapper.toCacheParam(param))
        AuthorizationRequest.LiveSource -> flow {
            // The delete takes no country id, so it is not limited to param.country.
            provinceCacheService.deleteAllProvinces()
            getProvincesFromNetwork(param)
            emitAll(cachedProvinces(ProvinceCacheParamMapper.toCacheParam(param)))
        }

        // No source given: observe the cache and fall back to the network when it is empty
        null -> cachedProvinces(ProvinceCacheParamMapper.toCacheParam(param))
            .distinctUntilChanged()
            .onEach { provinces -> if (provinces.isEmpty()) getProvincesFromNetwork(param) }
    }

    /**
     * Single-shot version of getCountries; for LiveSource it returns the network list directly
     * instead of rereading the cache.
     */
    override suspend fun getCountriesSuspend(
        param: CountryRequest,
        source: AuthorizationRequest?
    ): List<Country> = when (source) {
        AuthorizationRequest.CacheSource -> getCountriesFromCacheSuspend(
            CountryCacheParamMapper.toCacheParam(
                param
            )
        )

        is AuthorizationRequest.NetworkWithRefreshQuery -> getCountriesFromNetwork(
            param,
            source.skipCache
        )

        AuthorizationRequest.LiveSource -> {
            countryCacheService.deleteAllCountries()
            getCountriesFromNetwork(param)
        }

        null -> {
            // If the cache yields three countries, they are returned with no network call. An
            // empty list from a miss, an expired entry or no matching rows leads to a fetch that
            // is stored and returned.
            val cached = getCountriesFromCacheSuspend(CountryCacheParamMapper.toCacheParam(param))
            if (cached.isNotEmpty()) {
                cached
            } else {
                getCountriesFromNetwork(param)
            }
        }
    }

    override suspend fun getProvincesSuspend(
        param: ProvinceRequest,
        source: AuthorizationRequest?
    ): List<Province> = when (source) {
        AuthorizationRequest.CacheSource -> getProvincesFromCacheSuspend(
            ProvinceCacheParamMapper.toCacheParam(
                param
            )
        )

        is AuthorizationRequest.NetworkWithRefreshQuery -> getProvincesFromNetwork(
            param,
            source.skipCache
        )

        AuthorizationRequest.LiveSource -> {
            provinceCacheService.deleteAllProvinces()
            getProvincesFromNetwork(param)
        }

        null -> {
            // Same cache-first rule as for countries, with the cache read keyed by both query and
            // filters.
            val cached = getProvincesFromCacheSuspend(ProvinceCacheParamMapper.toCacheParam(param))
            if (cached.isNotEmpty()) {
                cached
            } else {
                getProvincesFromNetwork(param)
            }
        }
    }

    /**
     * Rows are selected by filters only, while the province flow also uses the query.
     */
    private fun cachedCountries(
        param: CountryCacheParam
    ): Flow<List<Country>> = cacheFlow(countryCacheService.observeCountries(param.filters))
        .map { CountryEntityMapper.toDomain(it) }

    /**
     * The observed flow reads through getProvincesByCountry, while the one-shot read uses
     * getProvinces, both with query and filters.
     */
    private fun cachedProvinces(
        param: ProvinceCacheParam
    ): Flow<List<Province>> = cacheFlow(provinceCacheService.getProvincesByCountry(param.query, param.filters))
        .map { ProvinceEntityMapper.toDomain(it) }

    private suspend fun getCountriesFromCacheSuspend(
        param: CountryCacheParam
    ): List<Country> = when (val cacheResult = getCacheResult(countryCacheService.getCountries(param.filters))) {
        is CacheResult.Success -> CountryEntityMapper.toDomain(cacheResult.value)
        // An expired result clears the whole country cache and yields an empty list, which the
        // null source in getCountriesSuspend then answers from the network.
        CacheResult.CacheResultExpired -> {
            countryCacheService.deleteAllCountries()
            CountryEntityMapper.toDomain(listOf())
        }

        CacheResult.CacheResultMiss -> CountryEntityMapper.toDomain(listOf())
    }

    private suspend fun getProvincesFromCacheSuspend(
        param: ProvinceCacheParam
    ): List<Province> = when (val cacheResult = getCacheResult(provinceCacheService.getProvinces(param.query, param.filters))) {
        is CacheResult.Success -> ProvinceEntityMapper.toDomain(cacheResult.value)
        CacheResult.CacheResultExpired -> {
            // As with countries, expiry wipes all cached provinces, not only those matching this
            // query.
            provinceCacheService.deleteAllProvinces()
            ProvinceEntityMapper.toDomain(listOf())
        }

        CacheResult.CacheResultMiss -> ProvinceEntityMapper.toDomain(listOf())
    }

    private suspend fun getCountriesFromNetwork(
        param: CountryRequest,
        refresh: Boolean = false
    ): List<Country> {
        // The remote call takes no argument, so every request downloads the full country list and
        // filtering happens locally with param.filters.
        val countryDto = remoteService.getCountries()
        val countries = RegionAssembler.assemble(
            domains = CountryDtoMapper.toDomain(countryDto),
            filters = param.filters
        )
        // Results fetched for a refresh are not written to the cache
        if (!refresh) {
            // The filtered list is stored, not the full download, so later cache reads hold only
            // countries that passed these filters.
            countryCacheService.storeCountries(countries)
        }
        return countries
    }

    private suspend fun getProvincesFromNetwork(
        param: ProvinceRequest,
        refresh: Boolean = false
    ): List<Province> {
        // Only the requested country's provinces are fetched, and the same id is passed to the
        // mapper with the DTOs.
        val provinceDto = remoteService.getProvinces(param.country.id)
        val provinces = RegionAssembler.assemble(
            domains = ProvinceDtoMapper.toDomain(provinceDto, param.country.id),
            filters = param.filters
        )
        // Results fetched for a refresh are not written to the cache
        if (!refresh) {
            // As with countries, only the filtered provinces are written to the cache.
            provinceCacheService.storeProvinces(provinces)
        }
        return provinces
    }
}
