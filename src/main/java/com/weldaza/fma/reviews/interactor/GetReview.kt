/*
 * Loads a single review by its id through ProfileApi and maps the response into a Review.
 */
package com.weldaza.fma.reviews.interactor

import com.weldaza.fma.visits.data.remote.ProfileApi
import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.mapper.toReview
import com.weldaza.fma.feature.reviews.domain.interactor.params.GetReviewParams

class GetReview(
        private val reviewsService: ProfileApi): UseCase<GetReviewParams, Review> {

    /**
     * A null params object throws IllegalArgumentException before any request is made, and a
     * failing fetch propagates out of this suspend call.
     */
    override suspend fun invoke(params: GetReviewParams?): Review =
            params?.let {
                val result = reviewsService.fetchReview(it.reviewId)
                result.toReview()
            } ?: throw IllegalArgumentException("Missing param")
}
