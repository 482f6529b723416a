/*
 * Builds the profile schedule list: up to seven upcoming visits followed by up to seven previous
 * visits, with each previous visit tagged with a review status. Previous visits are first combined
 * with reviews, and that result is combined with the upcoming visits. The output therefore
 * re-emits whenever any of the three source flows emits.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.ScheduleItem
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.feature.profile.update.VisitPeriod
import com.weldaza.fma.feature.profile.params2.GetVisitsParam
import com.weldaza.fma.feature.profile.presentation.DirectionState
import com.weldaza.fma.feature.profile.presentation.PreviousVisitStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class GetProfileScheduleVisits(
    private val getGymSettings: GetGymSettings,
    private val getUpcomingVisits: GetUpcomingVisits,
    private val getPreviousVisits: GetPreviousVisits,
    private val getReviews: GetReviews
) : UseCase2<Unit, List<DirectionState>> {

    companion object {
        /**
         * The previous-visit options below differ from these only in excluding waitlist entries
         * and in direction.
         */
        private val upcomingOptions = GetVisitsParam(
            pageSize = 7,
            page = 1,
            includeWaitlist = true,
            includeEnrollments = true,
            includeAppointments = true,
            includeClasses = true,
            direction = VisitPeriod.UPCOMING
        )
        private val previousOptions = GetVisitsParam(
            pageSize = 7,
            page = 1,
            includeWaitlist = false,
            includeEnrollments = true,
            includeAppointments = true,
            includeClasses = true,
            direction = VisitPeriod.PREVIOUS
        )
    }

    override operator fun invoke(unit: Unit?): Flow<List<DirectionState>> {
        // Sets previousStatus in place on each visit object and returns the same list. The gym
        // settings are fetched again for every visit. For a VisitTypeOther schedule item, the id
        // matched against reviews comes from the item's entity rather than from visitId.
        val previousWithStatus: Flow<List<VisitEntity>> = combine(
            getPreviousVisits(previousOptions),
            getReviews(),
            { visits, reviews ->
                visits.forEach { visit ->
                    val visitId = if (visit.scheduleItem is ScheduleItem.VisitTypeOther) visit.scheduleItem.entity.id else visit.visitId
                    // Reviews apply only when enabled in the gym settings and the visit has an id
                    if (getGymSettings.asSuspending().reviewsTabEnabled && visitId != 0L) {
                        val review = reviews.find { review -> review.visitId == visitId }

                        // A visit with id 42 and reviews only for visit 41 gets NoReview.
                        visit.previousStatus =
                            review?.let { PreviousVisitStatus.Reviewed(it) } ?: PreviousVisitStatus.NoReview

                    } else {
                        visit.previousStatus = PreviousVisitStatus.NotEligible
                    }
                }
                visits
            }
        )

        return combine(previousWithStatus, getUpcomingVisits(upcomingOptions)) { previousVisits, upcomingVisits ->
            val upcomingState =
                if (upcomingVisits.isEmpty()) {
                    // An empty upcoming list becomes one Empty placeholder, while an empty
                    // previous list adds nothing, so the result always has at least one element.
                    listOf(DirectionState.Empty(VisitPeriod.UPCOMING))
                } else {
                    upcomingVisits.map { DirectionState.Available(it, availableDirection = VisitPeriod.UPCOMING) }
                }

            val previousState = previousVisits.map { DirectionState.Available(it, availableDirection = VisitPeriod.PREVIOUS) }

            upcomingState + previousState
        }
    }
}
