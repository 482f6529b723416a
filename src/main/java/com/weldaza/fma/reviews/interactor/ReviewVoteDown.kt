/*
 * Sends a down vote for one review id through ProfileApi and returns nothing to the caller.
 */
package com.weldaza.fma.reviews.interactor

import com.weldaza.fma.visits.data.remote.ProfileApi
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.reviews.domain.interactor.params.ReviewVoteDownParams

class ReviewVoteDown(
        private val reviewsService: ProfileApi): UseCase<ReviewVoteDownParams, Unit> {

    override suspend fun invoke(params: ReviewVoteDownParams?) {
        // A null params object throws IllegalArgumentException, and no vote is sent.
        params?.let {
            reviewsService.voteDown(it.reviewId)
        } ?: throw IllegalArgumentException("Missing param")
    }
}
