/*
 * Adapts a collector of visit lists so it accepts visits responses, passing on only each
 * response's visits and dropping the rest.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.core.visit.VisitsResponse
import kotlinx.coroutines.flow.FlowCollector

class PreviousVisitsCollector(private val collector: FlowCollector<List<VisitEntity>>) :
    FlowCollector<VisitsResponse<VisitEntity>> {

    override suspend fun emit(value: VisitsResponse<VisitEntity>) {
        collector.emit(value.visits)
    }

}
