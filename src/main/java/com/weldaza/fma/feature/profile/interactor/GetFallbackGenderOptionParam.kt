/*
 * Field values for a fallback Gender; defaults mark it active and non-system.
 */
package com.weldaza.fma.feature.profile.interactor

data class GetFallbackGenderOptionParam(
    val name: String = "",
    val id: Int = 0,
    val isActive: Boolean = true,
    val isSystem: Boolean = false
)
