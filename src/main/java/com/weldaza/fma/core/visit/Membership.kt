package com.weldaza.fma.core.visit

/**
 * A promotion group of a gym.
 */
data class Membership(val id: Long, val name: String)
