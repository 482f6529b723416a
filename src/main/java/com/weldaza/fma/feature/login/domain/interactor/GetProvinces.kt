/*
 * Fetches a country's provinces from the profile repository.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.common.domain.param.ProvinceRequest
import com.weldaza.fma.core.visit.Province
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.feature.login.domain.interactor.params.GetProvincesParam

/**
 * The provinces of a country, by name.
 */
class GetProvinces(
    private val worldRegionsRepository: ProfileRepository
) : UseCase<GetProvincesParam, List<Province>> {
    /**
     * A null parameter fails with IllegalArgumentException from requireNotNull before any request
     * is made; only the parameter's country is sent.
     */
    override suspend fun invoke(param: GetProvincesParam?): List<Province> =
        worldRegionsRepository.getProvincesSuspend(ProvinceRequest(requireNotNull(param).country))
}
