package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.CacheKey
import com.weldaza.fma.core.data.cache.entity.CachedGenderOption
import com.weldaza.fma.core.visit.Gender
import com.weldaza.fma.visits.data.remote.GenderOptionDto
import java.util.Locale

/** Maps cached gender options to the domain and back. */
object CachedGenderOptionMapper {
    /**
     * The cache keeps no site or flags, so siteId is 0 and every option comes back active and
     * non-system.
     */
    fun map(cached: CachedGenderOption): Gender = Gender(cached.id.toInt(), 0, cached.name, true, false)

    /**
     * The id is stored as text; map parses it back with toInt, which throws on non-numeric text.
     */
    fun toCache(gender: Gender, key: CacheKey): CachedGenderOption =
        CachedGenderOption(gender.id.toString(), key.id, key.parameters, gender.code)
}

/** Maps the gender options of the location settings to the domain (names as the site gives them, whatever [filterLocale]). */
object RemoteGenderOptionMapper {
    fun map(dto: GenderOptionDto, filterLocale: Locale): Gender =
        Gender(dto.id, dto.siteId, dto.name, dto.isActive, dto.isSystem)
}
