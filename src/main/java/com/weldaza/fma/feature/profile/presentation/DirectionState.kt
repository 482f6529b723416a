/*
 * Models each visit direction as either empty or holding a visit, and both variants pass their
 * period up to the shared direction property.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.feature.profile.update.VisitPeriod

internal sealed class DirectionState(val direction: VisitPeriod) {
    data class Empty(val emptyDirection: VisitPeriod) : DirectionState(emptyDirection)

    /**
     * The two loading flags are mutable, default to false and change in place.
     */
    data class Available(
        val entity: VisitEntity,
        var primaryActionLoading: Boolean = false,
        var secondaryActionLoading: Boolean = false,
        val availableDirection: VisitPeriod
    ) : DirectionState(availableDirection)
}
