package com.weldaza.fma.core.visit

import com.galrelor.connect.utils.OpenIdProvider

/**
 * The brand's app-wide settings, from the branded-app configuration API.
 */
data class GlobalSettings(
    val ownerId: Int,
    val isHomeDisabled: Boolean,
    val deferAddUser: Boolean,
    val locationStatus: LocationStatus,
    val openIdProvider: OpenIdProvider? = null,
    val showVisitsCount: Boolean = false
)
