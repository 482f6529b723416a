package com.weldaza.fma.core.data.remote.model

import java.io.Serializable

/**
 * A category of the services a studio sells ({@code rest/servicecategories}).
 */
data class ServiceCategory(
    val id: Int? = null,
    val name: String? = null,
    val type: String? = null,
    val sellOnline: Boolean = false
) : Serializable
