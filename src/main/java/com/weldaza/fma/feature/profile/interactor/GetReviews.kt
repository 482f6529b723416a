/*
 * Builds a cold Flow that emits exactly one list. It first awaits the gym settings, then emits an
 * empty list when reviewsTabEnabled is false. Otherwise it fetches reviews from the API and maps
 * each one with toReview.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.visits.data.remote.ProfileApi
import com.weldaza.fma.core.visit.FlowUseCase
import com.weldaza.fma.core.visit.GymSettings
import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.data.mapper.toReview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetReviews(
    private val reviewsService: ProfileApi,
    private val gymSettings: GetGymSettings
) : FlowUseCase<Unit, List<Review>> {
    /**
     * Nothing runs until the Flow is collected. Each collection repeats both the settings lookup
     * and the API request.
     */
    override operator fun invoke(data: Unit?): Flow<List<Review>> = flow {
        val settings: GymSettings = gymSettings.asSuspending()

        if (!settings.reviewsTabEnabled) {
            emit(emptyList())
        } else {
            emit(reviewsService.getReviews().map { it.toReview() })
        }
    }
}
