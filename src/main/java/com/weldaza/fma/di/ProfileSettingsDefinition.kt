/*
 * Koin definition that constructs a ReviewDetailsViewModel from UserLoginStatus and four review
 * interactors: ReviewVoteUp, ReviewVoteDown, GetUserRelationToReview and GetReview, each resolved
 * by type with no qualifier from the calling scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.reviews.interactor.GetReview
import com.weldaza.fma.reviews.interactor.GetUserRelationToReview
import com.weldaza.fma.reviews.interactor.ReviewVoteDown
import com.weldaza.fma.reviews.interactor.ReviewVoteUp
import com.weldaza.fma.review.ReviewDetailsViewModel

val ProfileSettingsDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> ReviewDetailsViewModel = {
    ReviewDetailsViewModel(
        get(UserLoginStatus::class, null, null),
        get(ReviewVoteUp::class, null, null),
        get(ReviewVoteDown::class, null, null),
        get(GetUserRelationToReview::class, null, null),
        get(GetReview::class, null, null)
    )
}
