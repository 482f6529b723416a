package com.weldaza.fma.feature.profile.presentation

/** Whether a schedule row is the visit a deep link names by its id. */
internal object VisitMatcher {
    /**
     * Rows that are not Available never match, whatever their id.
     */
    fun matches(state: DirectionState, visitId: Long): Boolean =
        state is DirectionState.Available && state.entity.visitId == visitId
}
