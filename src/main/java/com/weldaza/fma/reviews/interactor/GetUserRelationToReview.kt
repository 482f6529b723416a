/*
 * Fetches the user relation for one review id through ProfileApi and converts the response with
 * UserRelationMapper into a UserRelationToReview.
 */
package com.weldaza.fma.reviews.interactor

import com.weldaza.fma.visits.data.remote.ProfileApi
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.core.visit.UserRelationToReview
import com.weldaza.fma.data.mapper.UserRelationMapper
import com.weldaza.fma.feature.reviews.domain.interactor.params.GetUserRelationParams

class GetUserRelationToReview(
        private val reviewsService: ProfileApi): UseCase<GetUserRelationParams, UserRelationToReview> {

    /**
     * The operator modifier lets callers invoke the instance like a function, and a null params
     * object throws IllegalArgumentException without ever reaching the service.
     */
    override suspend operator fun invoke(params: GetUserRelationParams?): UserRelationToReview =
            params?.let {
                val result = reviewsService.fetchUserRelation(it.reviewId)
                UserRelationMapper.toUserRelationToReview(result)
            } ?: throw IllegalArgumentException("Missing param")
}
