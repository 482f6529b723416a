package com.weldaza.fma.core.data.cache.param

import com.weldaza.fma.core.data.cache.entity.CachedCountry

/** The cached countries to read, ordered by (column, ascending) pairs. */
data class CountryCacheParam(val filters: List<Pair<String, Boolean>>)

/** The cached provinces of the country [query] to read, ordered by (column, ascending) pairs. */
data class ProvinceCacheParam(val query: CachedCountry, val filters: List<Pair<String, Boolean>>)
