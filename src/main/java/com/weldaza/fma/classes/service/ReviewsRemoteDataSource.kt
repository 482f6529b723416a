/*
 * Turns five ReviewApi requests into suspend functions: the ratings list, a single rating, the
 * user's relation to a review, and marking a review helpful or not helpful. Each method suspends,
 * starts the matching call and passes its continuation to a success listener and an error
 * listener, and one of these resumes the caller.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.visits.data.remote.ProfileApi as ReviewsRemoteService
import com.galrelor.data.services.network.ReviewApi
import com.galrelor.domain.Rating
import com.galrelor.domain.UserRelationToReview
import kotlinx.coroutines.suspendCancellableCoroutine

class ReviewsRemoteDataSource(
    private val reviewsService: ReviewApi
) : ReviewsRemoteService {
    override suspend fun getReviews(): List<Rating> =
        suspendCancellableCoroutine { cont ->
            reviewsService.getRatings(ReviewsSuccessListener(cont), ReviewsErrorListener(cont))
        }

    override suspend fun fetchReview(reviewId: Long): Rating =
        suspendCancellableCoroutine { cont ->
            reviewsService.getRating(reviewId, ReviewSuccessListener(cont), ReviewErrorListener(cont))
        }

    override suspend fun fetchUserRelation(reviewId: Long): UserRelationToReview =
        suspendCancellableCoroutine { cont ->
            reviewsService.getUserReviewRelation(
                reviewId,
                UserRelationSuccessListener(cont),
                UserRelationErrorListener(cont)
            )
        }

    /**
     * Marking a review not helpful is completed by the DeleteReview listener pair, and the call
     * returns Unit.
     */
    override suspend fun voteDown(reviewId: Long): Unit =
        suspendCancellableCoroutine { cont ->
            reviewsService.markReviewNotHelpful(
                reviewId,
                DeleteReviewSuccessListener(cont),
                DeleteReviewErrorListener(cont)
            )
        }

    /**
     * Marking a review helpful is completed by the UpdateReview listener pair and also returns
     * Unit.
     */
    override suspend fun voteUp(reviewId: Long): Unit =
        suspendCancellableCoroutine { cont ->
            reviewsService.markReviewHelpful(
                reviewId,
                UpdateReviewSuccessListener(cont),
                UpdateReviewErrorListener(cont)
            )
        }

}
