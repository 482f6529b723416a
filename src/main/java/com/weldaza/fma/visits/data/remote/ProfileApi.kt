package com.weldaza.fma.visits.data.remote

import com.galrelor.domain.Rating
import com.galrelor.domain.UserRelationToReview

/**
 * The reviews service: the user's reviews, one review, how the user voted on it, and the votes.
 */
interface ProfileApi {
    suspend fun getReviews(): List<Rating>

    /**
     * Fetches one review by its id.
     */
    suspend fun fetchReview(reviewId: Long): Rating

    /**
     * Returns how the user relates to that review.
     */
    suspend fun fetchUserRelation(reviewId: Long): UserRelationToReview

    /**
     * Votes on the review with the given id.
     */
    suspend fun voteUp(reviewId: Long)

    suspend fun voteDown(reviewId: Long)
}
