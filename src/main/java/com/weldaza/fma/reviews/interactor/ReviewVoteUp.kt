/*
 * Sends an up vote for one review id through ProfileApi, with Unit as the result.
 */
package com.weldaza.fma.reviews.interactor

import com.weldaza.fma.visits.data.remote.ProfileApi
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.reviews.domain.interactor.params.ReviewVoteUpParams

class ReviewVoteUp(
        private val reviewsService: ProfileApi): UseCase<ReviewVoteUpParams, Unit> {

    override suspend fun invoke(params: ReviewVoteUpParams?) {
        // When params is null, the service is never called and IllegalArgumentException is thrown.
        params?.let {
            reviewsService.voteUp(it.reviewId)
        } ?: throw IllegalArgumentException("Missing param")
    }
}
