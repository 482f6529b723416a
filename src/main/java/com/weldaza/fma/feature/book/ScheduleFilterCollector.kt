/*
 * Turns each GymSettings into one flag, true only when the schedule filter is enabled and the user
 * is authenticated, and passes it to the wrapped collector. Unlike getScheduleFilterSetting, it
 * has no fallback to false on errors.
 */
package com.weldaza.fma.feature.book

import com.weldaza.fma.core.visit.GymSettings
import kotlinx.coroutines.flow.FlowCollector

class ScheduleFilterCollector(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: BookViewModel
) : FlowCollector<GymSettings> {
    override suspend fun emit(value: GymSettings) {
        collector.emit(
            value.scheduleFilterEnabled && viewModel.getUserLoginStatus.isAuthenticated()
        )
    }
}
