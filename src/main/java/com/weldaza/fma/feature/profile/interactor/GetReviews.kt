package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.visits.data.remote.ProfileApi
import com.weldaza.fma.common.visit.FlowUseCase
import com.weldaza.fma.core.visit.GymSettings
import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.common.visit.mapper.toReview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetReviews(
    private val reviewsService: ProfileApi,
    private val gymSettings: GetGymSettings
) : FlowUseCase<Unit, List<Review>> {
    override operator fun invoke(data: Unit?): Flow<List<Review>> = flow {
        val settings: GymSettings = gymSettings.loadSettings()

        if (!settings.isReviewsEnabled) {
            emit(emptyList())
        } else {
            emit(reviewsService.getReviews().map { it.toReview() })
        }
    }
}
