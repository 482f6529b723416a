/*
 * Looks up provinces by code and converts Province domain objects into cache entities.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.CachedProvince
import com.weldaza.fma.core.visit.Province

// ===========================================================================================
// Province Mappers
// ===========================================================================================

fun List<Province>.findByCode(code: String?): Province? {
    // A null code returns null without searching; otherwise the first province whose code matches
    // wins, so duplicates resolve to the earliest.
    return code?.let { find { it.code == code } }
}

fun Province.toCache(): CachedProvince {
    return CachedProvince(
        id = id,
        name = name,
        code = code,
        countryCode = countryCode,
        description = description
    )
}
