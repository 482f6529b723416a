package com.weldaza.fma.common.domain.mapper

import com.weldaza.fma.core.visit.ClientInformation
import com.weldaza.fma.core.visit.Country
import java.util.Locale

/** The country code of the client record, when there is one. */
val ClientInformation.countryCode: String?
    get() = (this as? ClientInformation.Found)?.client?.country

/** The province (state) code of the client record, when there is one. */
val ClientInformation.provinceCode: String?
    get() = (this as? ClientInformation.Found)?.client?.state

/**
 * Codes match ignoring case, so "us" finds "US". A null code or no match gives null.
 */
fun List<Country>.findCountryByCode(code: String?): Country? = code?.let { firstOrNull { it.code.equals(code, true) } }

/** The country of [locale]: the listed one, or one made from the locale. */
fun List<Country>.findCountryByLocale(locale: Locale): Country =
    findCountryByCode(locale.country) ?: Country(locale.country, locale.country, locale.displayCountry)
