package com.weldaza.fma.core.data.cache.entity

/** A cached link of a gym's profile, at [orderIndex] in the profile's list; [id] 0 lets the cache number it. */
data class CounterEntity(
    val id: Long,
    val orderIndex: Int,
    val sortItemId: String,
    val sortText: String
)
