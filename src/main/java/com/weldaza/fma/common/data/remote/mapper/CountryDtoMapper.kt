/*
 * Maps each gateway country DTO to a domain Country, passing the DTO's code as the first two
 * arguments.
 */
package com.weldaza.fma.common.data.remote.mapper

import com.weldaza.fma.common.data.remote.model.CountryDto
import com.weldaza.fma.core.visit.Country

object CountryDtoMapper {
    fun toDomain(countries: List<CountryDto>): List<Country> = countries.map { Country(it.code, it.code, it.name) }
}
