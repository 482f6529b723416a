package com.weldaza.fma.core.visit

/**
 * A titled link of a gym's profile.
 */
data class SortOrderItem(val title: String, val url: String)
