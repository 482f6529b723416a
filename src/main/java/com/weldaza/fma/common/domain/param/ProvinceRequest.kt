package com.weldaza.fma.common.domain.param

import com.weldaza.fma.core.visit.Country

/** Which provinces of [country] to give, in which order: (field, ascending) pairs. */
data class ProvinceRequest(
    val country: Country,
    val filters: List<Pair<String, Boolean>> = listOf("name" to true)
)
