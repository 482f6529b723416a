package com.weldaza.fma.data.request

/**
 * Asks for the service categories of a site; [timestamp] is when it was asked.
 */
data class CategoryRequest(
    val siteId: Long,
    val timestamp: Long = System.currentTimeMillis()
)
