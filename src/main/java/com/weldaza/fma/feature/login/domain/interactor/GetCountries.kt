/*
 * Fetches the country list from the profile repository.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.common.domain.param.CountryRequest
import com.weldaza.fma.core.visit.Country
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.ProfileRepository

/**
 * The countries an account can be in, by name.
 */
class GetCountries(
    private val worldRegionsRepository: ProfileRepository
) : UseCase<Unit, List<Country>> {
    /**
     * The use case's parameter is ignored; the request is always a default CountryRequest.
     */
    override suspend fun invoke(param: Unit?): List<Country> =
        worldRegionsRepository.getCountriesSuspend(CountryRequest())
}
