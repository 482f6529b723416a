package com.weldaza.fma.core.data.cache.entity

/** A cached promotion group of a gym, at [orderIndex] in the gym's list. */
data class MembershipEntity(
    val id: Long,
    val name: String,
    val orderIndex: Int
)
