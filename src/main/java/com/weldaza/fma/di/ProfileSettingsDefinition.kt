package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.reviews.interactor.GetReview
import com.weldaza.fma.reviews.interactor.GetUserRelationToReview
import com.weldaza.fma.reviews.interactor.ReviewVoteDown
import com.weldaza.fma.reviews.interactor.ReviewVoteUp
import com.weldaza.fma.review.ReviewDetailsViewModel

val ProfileSettingsDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> ReviewDetailsViewModel = {
    ReviewDetailsViewModel(
        i(UserLoginStatus::class, null, null),
        i(GetReview::class, null, null),
        i(GetUserRelationToReview::class, null, null),
        i(ReviewVoteUp::class, null, null),
        i(ReviewVoteDown::class, null, null)
    )
}
