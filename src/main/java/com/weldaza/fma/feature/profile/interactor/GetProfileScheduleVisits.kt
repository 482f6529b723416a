package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.ScheduleItem
import com.weldaza.fma.core.visit.UseCase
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
) : UseCase<Unit, List<DirectionState>> {

    companion object {
        private val upcomingOptions = GetVisitsParam(
            limit = 7,
            page = 1,
            upcoming = true,
            includeCanceled = true,
            appointmentsOnly = true,
            canceledOnly = true,
            visitPeriod = VisitPeriod.UPCOMING
        )
        private val previousOptions = GetVisitsParam(
            limit = 7,
            page = 1,
            upcoming = false,
            includeCanceled = true,
            appointmentsOnly = true,
            canceledOnly = true,
            visitPeriod = VisitPeriod.PREVIOUS
        )
    }

    override operator fun invoke(unit: Unit?): Flow<List<DirectionState>> {
        val previousWithStatus: Flow<List<VisitEntity>> = combine(
            getPreviousVisits(previousOptions),
            getReviews(),
            { visits, reviews ->
                visits.forEach { visit ->
                    val visitId = if (visit.scheduleItem is ScheduleItem.VisitTypeOther) visit.scheduleItem.entity.id else visit.id
                    // Reviews apply only when enabled in the gym settings and the visit has an id
                    if (getGymSettings.loadSettings().isReviewEnabled && visitId != 0L) {
                        val review = reviews.find { review -> review.visitId == visitId }

                        visit.setStatus(
                            review?.let { PreviousVisitStatus.Reviewed(it) } ?: PreviousVisitStatus.NoReview
                        )
                    } else {
                        visit.setStatus(PreviousVisitStatus.NotEligible)
                    }
                }
                visits
            }
        )

        return combine(previousWithStatus, getUpcomingVisits(upcomingOptions)) { previousVisits, upcomingVisits ->
            val upcomingState =
                if (upcomingVisits.isEmpty()) {
                    listOf(DirectionState.EmptyState(VisitPeriod.UPCOMING))
                } else {
                    upcomingVisits.map { DirectionState.AvailableState(it, visitPeriod = VisitPeriod.UPCOMING) }
                }

            val previousState = previousVisits.map { DirectionState.AvailableState(it, visitPeriod = VisitPeriod.PREVIOUS) }

            upcomingState + previousState
        }
    }
}
