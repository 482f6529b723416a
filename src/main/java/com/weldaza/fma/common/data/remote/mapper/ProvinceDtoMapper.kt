/*
 * Maps gateway province DTOs to domain provinces of the given country code.
 */
package com.weldaza.fma.common.data.remote.mapper

import com.weldaza.fma.common.data.remote.model.ProvinceDto
import com.weldaza.fma.core.visit.Province

object ProvinceDtoMapper {
    /**
     * The first argument joins the two codes. For example, country "US" and province code "CA"
     * give "US-CA".
     */
    fun toDomain(provinces: List<ProvinceDto>, countryCode: String): List<Province> =
        provinces.map { Province("$countryCode-${it.code}", it.name, it.code, countryCode, it.name) }
}
