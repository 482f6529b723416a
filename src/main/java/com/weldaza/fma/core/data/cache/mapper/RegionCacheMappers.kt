/*
 * Maps country and province requests to the cache's query params, keeping their sort filters. Also
 * maps cached country and province rows back to domain models, one for one and in order.
 */
package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.common.domain.param.CountryRequest
import com.weldaza.fma.common.domain.param.ProvinceRequest
import com.weldaza.fma.core.data.cache.entity.CachedCountry
import com.weldaza.fma.core.data.cache.entity.CachedProvince
import com.weldaza.fma.core.data.cache.param.CountryCacheParam
import com.weldaza.fma.core.data.cache.param.ProvinceCacheParam
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Province

object CountryCacheParamMapper {
    fun toCacheParam(request: CountryRequest) = CountryCacheParam(request.filters)
}

object ProvinceCacheParamMapper {
    /**
     * Wraps the request country's id and name in a CachedCountry, so the param names the country
     * whose provinces are read.
     */
    fun toCacheParam(request: ProvinceRequest) =
        ProvinceCacheParam(CachedCountry(request.country.id, request.country.name), request.filters)
}

object CountryEntityMapper {
    /**
     * Each Country is built with the cached id passed twice, as both of its first two values.
     */
    fun toDomain(countries: List<CachedCountry>): List<Country> = countries.map { Country(it.id, it.id, it.name) }
}

object ProvinceEntityMapper {
    /**
     * The province's id, name, code, country code and description are passed in that order.
     */
    fun toDomain(provinces: List<CachedProvince>): List<Province> =
        provinces.map { Province(it.id, it.name, it.code, it.countryCode, it.description) }
}
