package com.weldaza.fma.feature.login.domain.interactor.params

import com.weldaza.fma.core.visit.Country

/** The country whose provinces are wanted. */
data class GetProvincesParam(val country: Country)
