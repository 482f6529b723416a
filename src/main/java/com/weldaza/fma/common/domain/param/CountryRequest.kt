package com.weldaza.fma.common.domain.param

/** Which countries to give, in which order: (field, ascending) pairs. */
data class CountryRequest(
    val filters: List<Pair<String, Boolean>> = listOf("name" to true)
)
