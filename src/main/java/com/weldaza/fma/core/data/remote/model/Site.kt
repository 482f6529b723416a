package com.weldaza.fma.core.data.remote.model

import java.io.Serializable

/**
 * A gym of the brand, as the session stores it.
 */
data class Site(
    val id: String,
    val name: String,
    val siteId: Long,
    val locationId: Long,
    val address: String,
    val phoneNumber: String
) : Serializable
