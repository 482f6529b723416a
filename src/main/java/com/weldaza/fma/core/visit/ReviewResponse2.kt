package com.weldaza.fma.core.visit

/**
 * The studio's response to a review.
 */
data class ReviewResponse2(
    val id: Long,
    val reviewId: Long,
    val responseText: String,
    val dateResponded: String?,
    val isDeleted: Boolean
)
