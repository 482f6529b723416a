package com.weldaza.fma.data.repository

import com.weldaza.fma.common.domain.param.CountryRequest
import com.weldaza.fma.common.domain.param.ProvinceRequest
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.Province
import kotlinx.coroutines.flow.Flow

/**
 * The world regions: countries and their provinces, from the cache or the user gateway as [AuthorizationRequest] says.
 */
interface ProfileRepository {
    /**
     * The methods come in pairs, a Flow form and a suspending form, each taking the same request
     * and source.
     */
    fun getCountries(param: CountryRequest, source: AuthorizationRequest? = null): Flow<List<Country>>

    fun getProvinces(param: ProvinceRequest, source: AuthorizationRequest? = null): Flow<List<Province>>

    /**
     * source defaults to null in every method here.
     */
    suspend fun getCountriesSuspend(param: CountryRequest, source: AuthorizationRequest? = null): List<Country>

    suspend fun getProvincesSuspend(param: ProvinceRequest, source: AuthorizationRequest? = null): List<Province>
}
