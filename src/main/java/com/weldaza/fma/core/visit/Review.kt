package com.weldaza.fma.core.visit

/**
 * A review the user wrote about a visit, with the studio's response and the votes it got.
 */
data class Review(
    val id: Long,
    val rating: Int,
    val reviewType: ReviewType,
    val reviewText: String,
    val responseState: ReviewResponseState,
    val createdDate: String?,
    val upVotes: Int,
    val downVotes: Int,
    val classSession: ClassSession,
    val staff: Staff2,
    val user: User2,
    val visitId: Long,
    val visitName: String
)
