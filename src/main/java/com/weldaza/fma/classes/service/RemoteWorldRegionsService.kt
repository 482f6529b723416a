package com.weldaza.fma.classes.service

import com.weldaza.fma.common.data.remote.model.CountryDto
import com.weldaza.fma.common.data.remote.model.ProvinceDto
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The user gateway's world regions: the countries, and the provinces of a country.
 */
interface RemoteWorldRegionsService {
    @GET("countries")
    suspend fun getCountries(): List<CountryDto>

    /**
     * The country code goes into the path as given, and its case is not changed here.
     */
    @GET("countries/{countryCode}/provinces")
    suspend fun getProvinces(@Path("countryCode") countryCode: String): List<ProvinceDto>
}
