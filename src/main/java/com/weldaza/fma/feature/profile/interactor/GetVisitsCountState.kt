/*
 * Maps each global settings emission to one visit-count state: hidden when the setting is off,
 * otherwise based on the current count of past class visits; the query parameter is unused.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.feature.location.interactor.GetLocations as GetWapGlobalSettings
import com.weldaza.fma.feature.profile.update.VisitsCountState
import com.weldaza.fma.client.params.VisitQuery
import com.weldaza.fma.core.visit.UseCase2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetVisitsCountState(
    private val getWapGlobalSettings: GetWapGlobalSettings,
    private val getVisitsCount: GetVisitsCount
) : UseCase2<VisitQuery, VisitsCountState> {
    override fun invoke(param: VisitQuery?): Flow<VisitsCountState> = flow {
        getWapGlobalSettings().collect {
            if (!it.showVisitsCount) {
                emit(VisitsCountState.HiddenClassCountStatus)
            } else {
                // Only the first count is taken per settings emission, so later count changes
                // surface only when settings emit again.
                val visitsCount = getVisitsCount().first()
                // Zero also hides the status: 0 gives HiddenClassCountStatus, while 3 gives
                // Available(3).
                val visitsCountState = if (visitsCount > 0) {
                    VisitsCountState.Available(visitsCount)
                } else {
                    VisitsCountState.HiddenClassCountStatus
                }
                emit(visitsCountState)
            }
        }
    }
}
