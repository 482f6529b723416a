package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.visit.Country

/** The countries as a country field lists them: by name. */
fun List<Country>.toCountryItems(): List<Country> = sortedBy { it.name }
