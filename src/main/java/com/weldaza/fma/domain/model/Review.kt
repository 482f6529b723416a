package com.weldaza.fma.domain.model

/** A review of a visit: its id, rating and text. */
data class Review(
    val id: Long,
    val rating: Int,
    val text: String
)
