/*
 * Builds a visit query from the request, observes the user's visits through the repository, and
 * re-emits each visit list after adjusting live visits according to their site's settings. invoke
 * wraps the work in a cold flow, so the query is only built when a collector subscribes. getVisits
 * transforms every repository emission and looks up settings separately for each visit.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.location.settings.params.GetSiteSettingsParam
import com.weldaza.fma.feature.profile.params2.GetVisitsParam
import com.weldaza.fma.client.params.VisitQuery
import com.weldaza.fma.core.visit.FlowUseCase
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.core.visit.ScheduleItem as VisitType
import com.weldaza.fma.feature.profile.interactor.GetVisitsRequestBuilder as GetUpcomingVisitsRequestBuilder
import com.weldaza.fma.data.repository.UserVisitsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetUpcomingVisits(
    private val getUpcomingVisitsRequestBuilder: GetUpcomingVisitsRequestBuilder,
    private val userVisitsRepository: UserVisitsRepository,
    private val getSiteSettings: GetSiteSettings
) : FlowUseCase<GetVisitsParam, List<VisitEntity>> {

    override fun invoke(request: GetVisitsParam?): Flow<List<VisitEntity>> = flow {
        val query = getUpcomingVisitsRequestBuilder(request)
        // collect(this) forwards every mapped list into the outer flow, so the returned flow
        // completes only when the repository flow completes.
        getVisits(query).collect(this)
    }

    private suspend fun getVisits(params: VisitQuery): Flow<List<VisitEntity>> {
        // Settings are fetched once per visit on every emission, so a list of three visits
        // triggers three fetchSiteSettings calls each time the repository emits.
        return userVisitsRepository.observeVisits(params, null).map { response ->
            response.visits.map { visit ->
                val settings = getSiteSettings.fetchSiteSettings(GetSiteSettingsParam(visit.siteId.toString()))
                // Live visits lose the flag when the visit's site has the setting turned off
                if (visit.scheduleItem is VisitType.VisitTypeLive && !settings.substituteInRed) {
                    // The smart cast lets the nested live visit be read directly, and copying both
                    // layers leaves the received entity unchanged.
                    visit.copy(scheduleItem = VisitType.VisitTypeLive(visit.scheduleItem.visit.copy(isReadOnly = false)))
                } else visit
            }
        }
    }
}
