/*
 * Works out the user's country and, when needed, province. The country is looked up by the
 * client's stored country code, and by the requested locale if that fails. Provinces are fetched
 * only when the client has a province code and the required-fields check asks for a state. In
 * every other case the region is built with a null province.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.common.domain.mapper.countryCode
import com.weldaza.fma.common.domain.mapper.findCountryByCode
import com.weldaza.fma.common.domain.mapper.findCountryByLocale
import com.weldaza.fma.common.domain.mapper.provinceCode
import com.weldaza.fma.data.mapper.findByCode
import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.feature.profile.params2.GetClientInformationParam
import com.weldaza.fma.feature.profile.update.UserRegion
import com.weldaza.fma.feature.common.locale.LocaleMapper
import com.weldaza.fma.common.domain.param.CountryRequest
import com.weldaza.fma.common.domain.param.ProvinceRequest
import java.util.Locale

class GetUserRegion(
    private val worldRegionsRepository: ProfileRepository,
    private val getClientInformation: GetClientInformation,
    private val getRequiredProfileFields: GetRequiredProfileFields,
) : UseCase<Locale?, UserRegion> {
    override suspend fun invoke(param: Locale?): UserRegion {
        // A null param gives a null tag to LocaleMapper.
        val locale = LocaleMapper.toLocale(param?.toLanguageTag())
        // Card info is not requested, and only the country and province codes are read from the
        // result.
        val clientDetails =
            getClientInformation.asSuspending(GetClientInformationParam(withCreditCardInfo = false))
        val countries = worldRegionsRepository.getCountriesSuspend(CountryRequest())
        val country =
            countries.findCountryByCode(clientDetails.countryCode)
                ?: countries.findCountryByLocale(locale)

        // The required-fields check runs only when a province code exists. A null code or an
        // optional state falls through to the elvis branch.
        return clientDetails.provinceCode
            ?.takeIf { getRequiredProfileFields().stateRequired }
            ?.let { code ->
                val provinces = worldRegionsRepository.getProvincesSuspend(ProvinceRequest(country))
                UserRegion(country, provinces.findByCode(code))
            }
            ?: UserRegion(country, null)
    }
}
