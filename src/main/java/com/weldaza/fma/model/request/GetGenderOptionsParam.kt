/*
 * Gender option query flags. By default inactive options are excluded, system options are
 * included, no refresh is forced and a default fallback parameter is used.
 */
package com.weldaza.fma.model.request

import com.weldaza.fma.feature.profile.interactor.GetFallbackGenderOptionParam

data class GetGenderOptionsParam(
    val includeInactive: Boolean = false,
    val includeSystem: Boolean = true,
    val forceRefresh: Boolean = false,
    val fallbackGenderOptionParam: GetFallbackGenderOptionParam = GetFallbackGenderOptionParam()
)
