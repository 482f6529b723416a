package com.weldaza.fma.feature.book.mapping

import com.galrelor.domain.VisitCancelStatus
import com.galrelor.domain.apiModels.VisitCancelModel
import com.weldaza.fma.feature.book.presentation.model.CancellationState

/** Maps a visit's cancel model to its [CancellationState]; null when there is none or its state is unknown. */
object CancellationStateMapper {
    fun map(model: VisitCancelModel?): CancellationState? =
        when (model?.let { VisitCancelStatus.values().getOrNull(it.isCancellable) }) {
            VisitCancelStatus.CANCELLABLE -> CancellationState.EARLY_CANCELLABLE
            VisitCancelStatus.CANCELLABLE_LATE -> CancellationState.LATE_CANCELLABLE
            VisitCancelStatus.NON_CANCELLABLE -> CancellationState.NOT_CANCELLABLE
            null -> null
        }
}
