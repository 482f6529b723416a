/*
 * Produces the list of subscriber tabs to show as a flow that follows the gym settings. Each
 * settings emission picks a path. If any network-tab flag is set, tabs are loaded from the
 * repository and passed through TabFilterCollector, which merges network tabs with empty
 * placeholders, drops hidden and disabled ones, and sorts them. Otherwise a fixed set of empty
 * tabs is filtered by the enabled flags and sorted. Because flatMapLatest is used, a new settings
 * value cancels any load still running for the previous one.
 */
package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.visit.GymSettings
import com.weldaza.fma.core.visit.SubscriberTab
import com.weldaza.fma.core.visit.SubscriberTab.AppointmentsTab
import com.weldaza.fma.core.visit.SubscriberTab.ClassTab
import com.weldaza.fma.core.visit.SubscriberTab.ClassesTab
import com.weldaza.fma.core.visit.SubscriberTab.MembershipTab
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.mapper.TabConverter
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.SubscriberTabRepository
import com.weldaza.fma.feature.book.interactor.params.SubscriberTabsParams
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.model.request.TabRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class GetSubscriberTabs(
    private val getSelectedLocationSubscriberId: GetSelectedSiteId,
    private val subscriberTabRepository: SubscriberTabRepository,
    private val getGymSettings: GetGymSettings
) : UseCase2<SubscriberTabsParams?, List<SubscriberTab>> {

    /**
     * A null param throws IllegalArgumentException at call time, before any flow is built or
     * collected.
     */
    override operator fun invoke(param: SubscriberTabsParams?): Flow<List<SubscriberTab>> =
        param?.let { params ->
            getGymSettings()
                .flatMapLatest { settings ->
                    // Tabs only need to come from the server when the settings ask for it
                    if (settings.useNetworkAppointmentsTabs || settings.useNetworkClassesTabs || settings.useNetworkClassTabs) {
                        loadTabs(settings, params)
                    } else {
                        // flowOf emits this single list and completes, so only a new settings
                        // value produces another list on this path.
                        flowOf(filterTabs(settings))
                    }
                }
        } ?: throw IllegalArgumentException()

    /**
     * Builds one empty tab of each of the four kinds, keeps those whose enabled flag is set, and
     * orders them by sortOrder. With every flag off the result is an empty list.
     */
    private fun filterTabs(
        it: GymSettings,
    ): List<SubscriberTab> = listOf(
        ClassesTab.empty(),
        AppointmentsTab.empty(),
        ClassTab.empty(),
        MembershipTab.empty()
    ).filter { subscriberTab ->
        when (subscriberTab) {
            is AppointmentsTab -> it.appointmentsTabEnabled
            is ClassesTab -> it.classesTabEnabled
            is ClassTab -> it.workshopsTabEnabled
            is MembershipTab -> it.managementTabEnabled
            else -> false
        }
    }.sortedWith(compareBy(SubscriberTab::sortOrder))

    private fun loadTabs(
        gymSettings: GymSettings,
        params: SubscriberTabsParams
    ): Flow<List<SubscriberTab>> = flow {
        // This runs inside the flow builder, so the site id is read each time the flow is
        // collected, not when loadTabs is called.
        val locationSubscriberId = getSelectedLocationSubscriberId.fetchSelectedSiteId()
        // The source argument is LiveSource only when forceRefresh is set, otherwise null. Every
        // list the repository emits is rewritten by TabFilterCollector before it reaches the
        // downstream collector.
        subscriberTabRepository.getSubscriberTabs(
            TabRequest(
                locationSubscriberId,
                true,
                params.locationId
            ),
            AuthorizationRequest.LiveSource.takeIf { params.forceRefresh }
        ).collect(TabFilterCollector(this, gymSettings))
    }

    /** Keeps the tabs the gym settings allow and emits them sorted for display. */
    class TabFilterCollector(
        private val collector: FlowCollector<List<SubscriberTab>>,
        private val settings: GymSettings
    ) : FlowCollector<List<SubscriberTab>> by collector {
        /**
         * For each kind whose network flag is set, only non-empty tabs of that kind from the
         * server are kept. For a kind whose flag is off, the server's tabs are ignored and one
         * empty placeholder is used instead.
         */
        override suspend fun emit(value: List<SubscriberTab>) {
            val upcomingAppointmentsTabs = if (settings.useNetworkAppointmentsTabs) {
                value.filter {
                    it is AppointmentsTab && it.items.isNotEmpty()
                }
            } else {
                listOf(AppointmentsTab.empty())
            }

            val upcomingClassesTabs = if (settings.useNetworkClassesTabs) {
                value.filter {
                    it is ClassesTab && it.items.isNotEmpty()
                }
            } else {
                listOf(ClassesTab.empty())
            }

            val upcomingClassTabs = if (settings.useNetworkClassTabs) {
                // Keeps the non-empty class tabs and appends a membership tab converted from each,
                // dropping any that the converter returns null for.
                value.filterIsInstance<ClassTab>().filter { it.items.isNotEmpty() }.let { classTabs ->
                    classTabs.plus(
                        classTabs.mapNotNull {
                            TabConverter.toMembershipTab(it)
                        }
                    )
                }
            } else {
                // Placeholders for both kinds, so the enabled flags below still decide whether
                // they appear.
                listOf(MembershipTab.empty(), ClassTab.empty())
            }

            // For example, a membership tab of id 5 is hidden only when hiddenTabIds holds -5,
            // while a class tab of id 5 is hidden by 5. The sort is stable, so tabs with equal
            // sortOrder keep the order classes, appointments, then class and membership tabs.
            collector.emit(
                (upcomingClassesTabs + upcomingAppointmentsTabs + upcomingClassTabs)
                    .filterNot {
                        // Membership tabs are listed as hidden under their negated id
                        if (it is MembershipTab) settings.hiddenTabIds.contains(-it.id)
                        else settings.hiddenTabIds.contains(it.id)
                    }
                    .filter {
                        // The else branch drops any other SubscriberTab kind.
                        when (it) {
                            is AppointmentsTab -> settings.appointmentsTabEnabled
                            is ClassesTab -> settings.classesTabEnabled
                            is ClassTab -> settings.workshopsTabEnabled
                            is MembershipTab -> settings.managementTabEnabled
                            else -> false
                        }
                    }

                    .sortedWith(compareBy { it.sortOrder })
            )
        }
    }
}
