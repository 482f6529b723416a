/*
 * Reports a live-stream loading change for one schedule row by setting its secondary-action
 * loading flag and redrawing that row, matching processLiveStreamUrl's callback type.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.DirectionState

internal class VisitLoadingCallback(
    val visitEntityState: DirectionState.Available,
    val fragment: ProfileScheduleFragment,
    val liveStreamUrl: String?,
    val itemIndex: Int
) : (Boolean) -> Unit {

    override fun invoke(isLoading: Boolean) {
        applyLoadingState(isLoading)
    }

    fun applyLoadingState(isLoading: Boolean) {
        // Notify item changed so that loading state updates
        visitEntityState.secondaryActionLoading = isLoading
        fragment.visitAdapter.notifyItemChanged(itemIndex)
    }
}
