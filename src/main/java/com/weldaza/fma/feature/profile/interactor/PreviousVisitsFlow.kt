package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.core.visit.VisitsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each visits response of the source to its list of visits.
class PreviousVisitsFlow(private val source: Flow<VisitsResponse<VisitEntity>>) : Flow<List<VisitEntity>> {
    override suspend fun collect(collector: FlowCollector<List<VisitEntity>>) {
        // No buffering: every collect starts a fresh collection of the source and keeps its order.
        source.collect(PreviousVisitsCollector(collector))
    }

}
